// Stand-in for an ad network SDK's native ad (the SDK is not served): a placeholder ad that bids
// nothing and keeps the notices sent to it.
package com.qq.e.ads.nativ;

import java.util.HashMap;
import java.util.Map;

public class NativeUnifiedADData {
    private boolean destroyed;
    private Integer winPrice;
    private Integer lossPrice;

    /**
     * Always 0 here, while the SDK answers the loaded ad's own price.
     */
    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
        lossPrice = price;
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
