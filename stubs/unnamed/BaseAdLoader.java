// Stand-in for the ad SDK's per-source loader under its other name (the SDK is not served).
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public abstract class BaseAdLoader extends AdLoader {
    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        AdListener listener, AdLoadParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }
}
