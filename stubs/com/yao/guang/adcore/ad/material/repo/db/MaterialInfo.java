// Stand-in for the ad SDK's record of a shown ad material (the SDK is not served): which material
// showed on which placement, and on which day of the year.
package com.yao.guang.adcore.ad.material.repo.db;

import java.util.Calendar;

public class MaterialInfo {
    public long id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    /** The key of a material on a placement. */
    public static String getSessionId(String materialName, String slotId) {
        return slotId + "_" + materialName;
    }

    public static MaterialInfo createInstance(String slotId, String materialId, String materialName) {
        return createInstance(slotId, materialId, materialName, System.currentTimeMillis());
    }

    public static MaterialInfo createInstance(String slotId, String materialId, String materialName, long time) {
        MaterialInfo info = new MaterialInfo();
        info.placementId = slotId;
        info.sourceId = materialId;
        info.sessionId = getSessionId(materialName, slotId);
        info.insertTime = time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        info.insertDayInYear = calendar.get(Calendar.DAY_OF_YEAR);
        return info;
    }

    public String getUniqueId() {
        return sessionId;
    }

    public String getMaterialId() {
        return sourceId;
    }

    public String getRequestId() {
        return requestId;
    }
}
