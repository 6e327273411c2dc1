package com.quaronia.finevideo.mvp.model.bean;

/** The UI settings of a text material. */
public class TextUIJson extends UIJson {
}
