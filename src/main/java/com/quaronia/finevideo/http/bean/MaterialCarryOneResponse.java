/*
 * Describes one carried-over material: an int type, an id, a name and a cover address. Each has a
 * plain getter and setter with no validation.
 */
package com.quaronia.finevideo.http.bean;

/** The material carried over to the user. */
public class MaterialCarryOneResponse implements java.io.Serializable {
    /**
     * A primitive int, so it is 0 rather than null when missing, and it can't tell an absent type
     * apart from type 0.
     */
    private int type;
    private String id;
    private String name;
    private String coverUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
