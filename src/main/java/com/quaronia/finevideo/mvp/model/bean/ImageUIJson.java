package com.quaronia.finevideo.mvp.model.bean;

/** The UI settings of an image material. */
public class ImageUIJson extends UIJson {
}
