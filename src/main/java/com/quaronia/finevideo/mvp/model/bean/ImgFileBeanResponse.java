/*
 * Pairs an optional picture file with an item type for one slot of a list.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A picture of the feedback form; item type 2 is the "add" slot. */
public class ImgFileBeanResponse implements java.io.Serializable {
    private java.io.File file;
    /**
     * Set only through the constructors or setItemType; it is 0 when the empty constructor is
     * used.
     */
    private int itemType;

    public ImgFileBeanResponse() {
    }

    /**
     * Leaves file null, so getFile on a slot built this way returns null.
     */
    public ImgFileBeanResponse(int itemType) {
        this.itemType = itemType;
    }

    public ImgFileBeanResponse(java.io.File file, int itemType) {
        this.file = file;
        this.itemType = itemType;
    }

    public java.io.File getFile() {
        return file;
    }

    public void setFile(java.io.File file) {
        this.file = file;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
