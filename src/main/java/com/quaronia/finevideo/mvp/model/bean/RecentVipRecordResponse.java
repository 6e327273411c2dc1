/*
 * Wraps a list of LampsBean entries, each naming a buyer, a head-image URL, a package string and
 * an int minute count. The outer list is null until setLamps runs and is returned by reference.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** The latest VIP purchases, for the ticker. */
public class RecentVipRecordResponse implements java.io.Serializable {
    private List<LampsBean> lamps;

    public List<LampsBean> getLamps() {
        return lamps;
    }

    public void setLamps(List<LampsBean> lamps) {
        this.lamps = lamps;
    }

    /**
     * timeMinutes is stored as a plain int with no conversion, so turning it into display text is
     * left to the caller; the strings stay null until set.
     */
    public static class LampsBean implements java.io.Serializable {
        private String userName;
        private String userHeadUrl;
        private int timeMinutes;
        private String vipPackage;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public int getTimeMinutes() {
            return timeMinutes;
        }

        public void setTimeMinutes(int timeMinutes) {
            this.timeMinutes = timeMinutes;
        }

        public String getVipPackage() {
            return vipPackage;
        }

        public void setVipPackage(String vipPackage) {
            this.vipPackage = vipPackage;
        }
    }
}
