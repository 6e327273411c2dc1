/*
 * Describes one feedback type as a code, a display value and a selection flag.
 */
package com.quaronia.finevideo.http.bean;

/** A feedback type. */
public class FeedbackType implements java.io.Serializable {
    private String code;
    private String value;
    /**
     * Neither constructor sets this flag, so every new item starts unselected (false) until
     * setSelect is called.
     */
    private boolean select;

    /**
     * Leaves code and value null, unlike the two-argument constructor.
     */
    public FeedbackType() {
    }

    public FeedbackType(String code, String value) {
        this.code = code;
        this.value = value;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
