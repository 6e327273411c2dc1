// Stand-in for an ad network SDK's native ad request (the SDK is not served): a plain ad network
// that fills each request with placeholder ads, after the main thread's current work.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener, String token) {
        this(context, placementId, listener);
    }

    /**
     * Never calls onNoAD, unlike the SDK, which requests ads for the placement and can get none.
     */
    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeUnifiedADData());
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(ads));
    }
}
