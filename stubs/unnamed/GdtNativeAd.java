// Stand-in for the ad SDK's wrapper of one network's native ad (the SDK is not served).
package unnamed;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GdtNativeAd extends NativeAdWrapper<NativeUnifiedADData> {
    private final VideoOption videoOption;
    private final String sourceName;

    public GdtNativeAd(NativeUnifiedADData ad, VideoOption videoOption, String positionId,
                       String sourceName, String codeId, AdListener listener) {
        super(ad, null);
        this.videoOption = videoOption;
        this.sourceName = sourceName;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }
}
