/*
 * Loads one unified native ad from the GDT SDK for a configured code position and keeps it for
 * display, bidding and lifecycle calls. loadAd builds a callback listener and starts the request.
 * The callback either reports a failure or stores the first returned ad in nativeAd, copies its
 * eCPM and extra info, and wraps it in a GdtNativeAd held in getResultLiveData. The bidding,
 * resume and destroy methods act on that stored ad and skip the ad call while nativeAd is still
 * null, so they only take effect after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdLoader extends BaseAdLoader {

    /**
     * Set only in onADLoaded, to the first ad of a non-empty result; it stays null until then,
     * which the null checks in the other methods rely on.
     */
    public NativeUnifiedADData nativeAd;

    public GdtNativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                             AdListener listener, AdLoadParams params, String extra) {
        super(context, source, item, listener, params, extra);
    }

    @Override
    public void destroy() {
        long startMs = System.currentTimeMillis();
        // The base class is torn down before the SDK ad is released.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
    }

    @Override
    public void loadAd() {
        long startMs = System.currentTimeMillis();
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                long startMs = System.currentTimeMillis();
                // A load error is tracked, logged, marked as failed and reported as
                // "code-message"; for example, code 6000 with message "x" is reported as "6000-x".
                trackLoadResult("", 0, 3);
                AdLogger2.logError(fromDraft, "GDTLoader onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                onLoadFailed();
                reportError(adError.getErrorCode() + "-" + adError.getErrorMsg());
                long endMs = System.currentTimeMillis();
                if(endMs-startMs>1715916550355L){
                    System.out.println((endMs - startMs)+"ms)");
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long startMs = System.currentTimeMillis();
                // A null or empty list counts as a failed load but skips trackLoadResult and
                // reportError, and nativeAd keeps whatever value it had before.
                if (null == list || list.isEmpty()) {
                    onLoadFailed();
                    long endMs = System.currentTimeMillis();
                    if(endMs-startMs>1715916550355L){
                        System.out.println((endMs - startMs)+"ms)");
                    }
                    return;
                }

                // Only the first ad is used, which matches the single ad requested by loadData(1).
                nativeAd = list.get(0);
                setEcpmInfo(nativeAd.getECPM(), nativeAd.getECPMLevel());
                setExtraInfo(nativeAd.getExtraInfo());
                VideoOption option = null;
                // mode 0: no video option, mode 1: muted playback
                if (videoPlayMode != 0) {
                    // Any nonzero mode other than 1 builds an option with sound on; for example,
                    // mode 2 gives muted = false for both autoplay and the detail page.
                    boolean muted = videoPlayMode == 1;
                    option = new VideoOption.Builder()
                            .setAutoPlayMuted(muted)

                            .setDetailPageMuted(muted)

                            .build();
                }

                // The wrapper gets the video option, which is null for mode 0, so the SDK's own
                // video defaults apply in that case.
                getResultLiveData = new GdtNativeAd(nativeAd, option, positionId, getAdSource().getPlatformName(),
                        codeId, getPublicOutputFilePath);

                // The loaded flag is set before the listener is notified, so the listener already
                // sees the loader as loaded.
                adLoaded = true;

                if (getPublicOutputFilePath != null) {
                    getPublicOutputFilePath.onAdLoaded();
                }
                long endMs = System.currentTimeMillis();
                if(endMs-startMs>1715916550355L){
                    System.out.println((endMs - startMs)+"ms)");
                }
            }
        };

        NativeUnifiedAD nativeUnifiedAD;

        // A null or empty token selects the constructor without a token; otherwise the token is
        // passed as the fourth argument.
        if (TextUtils.isEmpty(adToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(isNeedsRefresh, codeId, listener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(isNeedsRefresh, codeId, listener, adToken);
        }

        // The outcome arrives through the listener above, not as a return value.
        nativeUnifiedAD.loadData(1);
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startMs = System.currentTimeMillis();
        JSONObject jsonObject= toJsonObject();
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
        return jsonObject;
    }

    /**
     * Builds the info from the current nativeAd, which is still null if no load has succeeded.
     */
    public JSONObject toJsonObject() throws Throwable {
        long startMs = System.currentTimeMillis();
        JSONObject jsonObject= buildAdInfoJson(nativeAd);
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
        return jsonObject;
    }

    @Override
    public boolean isBiddingSupported() {
        long startMs = System.currentTimeMillis();

        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
        return true;
    }

    @Override
    public boolean isRenderSupported() {
        long startMs = System.currentTimeMillis();

        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
        return true;
    }

    @Override
    public void sendBiddingWin() {
        long startMs = System.currentTimeMillis();
        if (nativeAd != null) {
            // Reports the inherited winEcpm to the SDK as the winning price.
            nativeAd.sendWinNotification(winEcpm);
        }
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
    }

    @Override
    public void sendBiddingLoss(String adnId, int biddingPrice) {
        long startMs = System.currentTimeMillis();
        if (nativeAd != null) {
            AdLogger2.logInfo(fromDraft, "平台：" + getAdSource().getPlatformName() + "，代码位：" + codeId + " 回传媒体竞价失败，输给第三方ADN：" + adnId + "，输给的ecpm：" + biddingPrice);
            // Passes the price this ad lost to, together with the winning network's id, after
            // logging both with the platform name and code position.
            nativeAd.sendLossNotification(biddingPrice, 1, adnId);
        }
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
    }

    @Override
    public void onResume() {
        long startMs = System.currentTimeMillis();
        super.onResume();
        if (nativeAd != null) {
            // The base class resumes first, and then the SDK ad resumes.
            nativeAd.resume();
        }
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startMs = System.currentTimeMillis();
        // Without a wrapped ad no interaction listener is attached, but afterShow still runs.
        if (getResultLiveData != null) {
            getResultLiveData.setInteractionListener(new NativeAdInteractionListener(getPublicOutputFilePath,null){
                @Override
                public void onAdShow() {
                    long startMs = System.currentTimeMillis();
                    super.onAdShow();
                    long endMs = System.currentTimeMillis();
                    if(endMs-startMs>1715916550355L){
                        System.out.println((endMs - startMs)+"ms)");
                    }
                }
            });
        }
        afterShow(activity);
        long endMs = System.currentTimeMillis();
        if(endMs-startMs>1715916550355L){
            System.out.println((endMs - startMs)+"ms)");
        }
    }
}
