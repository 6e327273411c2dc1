package com.quaronia.finevideo.mvp.model.bean;

/** The extra settings of a template's material. */
public class ExtraJson implements java.io.Serializable {
}
