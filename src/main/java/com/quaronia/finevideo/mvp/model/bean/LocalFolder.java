/*
 * Groups LocalFile entries under a folder name, with a cover string. The list is stored and
 * returned by reference and stays null until setLocalFiles runs; nothing here ties the cover to
 * the files.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** A folder of local media. */
public class LocalFolder implements java.io.Serializable {
    private String name;
    private List<LocalFile> localFiles;
    private String cover;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LocalFile> getLocalFiles() {
        return localFiles;
    }

    public void setLocalFiles(List<LocalFile> localFiles) {
        this.localFiles = localFiles;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
