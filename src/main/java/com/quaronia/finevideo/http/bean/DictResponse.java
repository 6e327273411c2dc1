/*
 * Wraps a server dictionary as a list of code and value pairs. The list and each pair are stored
 * and returned as they are, and nothing here removes duplicate codes or looks a code up.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** A dictionary of the server. */
public class DictResponse implements java.io.Serializable {
    private List<DictListBean> dictList;

    public List<DictListBean> getDictList() {
        return dictList;
    }

    public void setDictList(List<DictListBean> dictList) {
        this.dictList = dictList;
    }

    /**
     * A single code and value pair. Both stay null until set, and neither setter checks its input.
     */
    public static class DictListBean implements java.io.Serializable {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
