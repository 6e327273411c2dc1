package com.quaronia.finevideo.mvp.model.bean;

/** A material list of the photo-show tab. */
public class NewMaterialList implements java.io.Serializable {
}
