/*
 * Holds a change to the user's points as two unchecked ints, point and type. Both read 0 when
 * unset.
 */
package com.quaronia.finevideo.http.bean;

/** Changes the user's points. */
public class UpdateUserPoint implements java.io.Serializable {
    private int point;
    private int type;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
