package com.quaronia.finevideo.mvp.model.bean;

/** The UI settings of a template's material. */
public class UIJson implements java.io.Serializable {
}
