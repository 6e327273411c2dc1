package com.quaronia.finevideo.mvp.model.db;

/** A history record of a used template; its kinds. */
public class Record {
    public static final int IMAGE_TYPE = 2;
}
