// Stand-in for the ad SDK's high-price pool config (the SDK is not served).
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class HighEcpmPositionConfigBean {
    private List<PositionConfigBean> positions;

    public List<PositionConfigBean> getPositions() {
        return positions;
    }

    public void setPositions(List<PositionConfigBean> positions) {
        this.positions = positions;
    }
}
