/*
 * Holds the list of DIY template sorts as one list field, and returns it unchanged and uncopied.
 */
package com.quaronia.finevideo.http.bean;

import com.quaronia.finevideo.mvp.model.bean.DiySortItem;
import java.util.List;

/** The sorts of the DIY templates. */
public class DiySortResponse implements java.io.Serializable {
    private List<DiySortItem> list;

    public List<DiySortItem> getList() {
        return list;
    }

    public void setList(List<DiySortItem> list) {
        this.list = list;
    }
}
