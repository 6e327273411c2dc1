/*
 * Adapts a Baidu NativeResponse to the NativeAdWrapper contract. The title, description, brand,
 * icon and logo getters read straight from the response, and getButtonText derives its label from
 * isDownloadAd. Clicks are handled in registerClickViews, which hands the views to the response
 * along with a listener. That listener forwards exposure to recordImpression and then onExposed,
 * and forwards clicks to onClick. bindView calls registerClickViews with only the target view when
 * the base class lacks a particular declared method.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdWrapper extends NativeAdWrapper<NativeResponse> {

    @Override
    public void bindView(@NonNull ViewGroup container, @NonNull View targetView) {
        long startTime = System.currentTimeMillis();

        boolean hasDisplayMan = false;
        // getDeclaredMethod sees only methods declared on NativeAdWrapper itself, not inherited
        // ones; a missing method throws, which leaves hasDisplayMan false.
        try {
            NativeAdWrapper.class.getDeclaredMethod("KNS", ViewGroup.class, List.class);
            hasDisplayMan = true;
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
        }
        // 如果方法存在，不需要处理
        if (!hasDisplayMan) {
            AdLogger2.d(null, "该版本主SDK，不支持仅素材可点击");
            // A one-element list, so only targetView, not the whole container, becomes clickable.
            List<View> list = new ArrayList<>();
            list.add(targetView);
            registerClickViews(container, list);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Picks one of two string resources: the download label when isDownloadAd is true, otherwise
     * the detail label. The string is resolved through the context returned by
     * BuildFlags.getContext.
     */
    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();

        String result = BuildFlags.getContext().getResources().getString(isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Builds the list once and caches it in imageUrls; later calls return the same list instance
     * without reading the response again.
     */
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();

        List<String> result;
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            // A single image URL wins, and the multi-picture list is used only when that URL is
            // null or empty. If both are absent the cached list stays empty, e.g. no single URL
            // plus a null multi list yields [] on this and every later call.
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageUrls.add(response.getImageUrl());
            } else if ((response.getMultiPicUrls() != null) && (response.getMultiPicUrls().size() > 0)) {
                imageUrls.addAll(response.getMultiPicUrls());
            }
        }
        result = imageUrls;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Does nothing unless a response exists and clickViews holds at least one view. Otherwise it
     * passes clickViews as both view-list arguments of registerViewForInteraction and installs a
     * listener that routes the SDK's exposure and click callbacks to this wrapper.
     */
    @Override
    public void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        long startTime = System.currentTimeMillis();

        if ((response != null) && (clickViews != null) && (clickViews.size() > 0)) {
            View anchor = container;
            // A null container is replaced by the first click view when it is a ViewGroup, else by
            // that view's parent; if the view has no parent, both container and anchor stay null.
            if (anchor == null) {
                // 创建clickViews 的父view
                View v = clickViews.get(0);
                if (v instanceof ViewGroup) {
                    container = (ViewGroup) v;
                    anchor = container;
                } else if (v.getParent() != null) {
                    container = (ViewGroup) v.getParent();
                    anchor = container;
                }
            }
            // Copied into an effectively final local so the anonymous listener can capture it; it
            // is the view later passed to recordImpression.
            View finalAnchor = anchor;
            response.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                // Records the impression against the anchor view first, then calls the wrapper's
                // own onExposed.
                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();

                    AdLogger2.d(null, "onADExposed");
                    ((NativeResponse) BaiduNativeAdWrapper.accessResponse(BaiduNativeAdWrapper.this)).recordImpression(finalAnchor);
                    onExposed();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1715916550414L) {
                        System.out.println(elapsed + "ms)");
                    }
                }

                // Exposure failures are not forwarded, and the failure code is ignored.
                @Override
                public void onADExposureFailed(int i) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1715916550414L) {
                        System.out.println(elapsed + "ms)");
                    }
                }

                // Logs and forwards the click to onClick.
                @Override
                public void onAdClick() {
                    long startTime = System.currentTimeMillis();
                    AdLogger2.d(null, "handleClick");
                    onClick();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1715916550414L) {
                        System.out.println(elapsed + "ms)");
                    }
                }

                // Not forwarded, unlike onAdClick.
                @Override
                public void onAdUnionClick() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1715916550414L) {
                        System.out.println(elapsed + "ms)");
                    }
                }

                // Status changes are not forwarded.
                @Override
                public void onADStatusChanged() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1715916550414L) {
                        System.out.println(elapsed + "ms)");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Static accessor returning the response field as Object; the listener in registerClickViews
     * calls it and casts the result back to NativeResponse.
     */
    public static Object accessResponse(BaiduNativeAdWrapper wrapper) {
        long startTime = System.currentTimeMillis();
        Object result = wrapper.response;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }


    /**
     * Hands the response and loader to NativeAdWrapper; the response field read by every getter is
     * inherited from that superclass.
     */
    public BaiduNativeAdWrapper(NativeResponse response, AdLoader adAdapter) {
        super(response, adAdapter);
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();

        String result = response.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Always returns the fixed name baidu.
     */
    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return "baidu";
    }

    /**
     * Empty: detaching the view releases nothing here.
     */
    @Override
    public void onViewDetached() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();

        String result = response.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Only action type 2 counts as a download ad; any other value, including 0, returns false.
     */
    @Override
    public boolean isDownloadAd() {
        long startTime = System.currentTimeMillis();

        boolean result = response.getAdActionType() == 2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public String getLogoUrl() {
        long startTime = System.currentTimeMillis();

        String result = response.getBaiduLogoUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Always null; a logo is offered instead through getLogoUrl and getLogoResId.
     */
    @Override
    public View getAdLogoView() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public String getBrandName() {
        long startTime = System.currentTimeMillis();

        String result = response.getBrandName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns a packaged mipmap resource that is not read from the response.
     */
    @Override
    public int getLogoResId() {
        long startTime = System.currentTimeMillis();

        int result = R.mipmap.ygsdk_baidu_ad_logo;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();

        String result = response.getIconUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550414L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

}
