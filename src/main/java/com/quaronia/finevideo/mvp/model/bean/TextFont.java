/*
 * Font entry with public fields; the constructor sets id, name and type, leaving fontUrl null
 * until it is assigned.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A font for text layers. */
public class TextFont implements java.io.Serializable {
    public long id;
    public String name;
    public int type;
    public String fontUrl;

    public TextFont(long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
