// Stand-in for the ad SDK's container holder (the SDK is not served): the view group an ad fills,
// the factory of the native template view, and the page the ad shows on, under each name that the
// callers set them by.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function4;

public class AdContainerHolder {
    private ViewGroup container;
    private Function4<? super Integer, ? super Context, ? super ViewGroup, ? super AdProductConfig, ? extends AdView> viewFactory;
    private String pageName;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }

    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    public Function4<? super Integer, ? super Context, ? super ViewGroup, ? super AdProductConfig, ? extends AdView> getViewFactory() {
        return viewFactory;
    }

    public void setViewFactory(Function4<? super Integer, ? super Context, ? super ViewGroup, ? super AdProductConfig, ? extends AdView> factory) {
        this.viewFactory = factory;
    }

    public void setViewCreator(Function4<? super Integer, ? super Context, ? super ViewGroup, ? super AdProductConfig, ? extends AdView> factory) {
        this.viewFactory = factory;
    }

    public void setAdViewFactory(Function4<? super Integer, ? super Context, ? super ViewGroup, ? super AdProductConfig, ? extends AdView> factory) {
        this.viewFactory = factory;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPlacement() {
        return pageName;
    }

    public void setPlacement(String placement) {
        this.pageName = placement;
    }

    public void setPlacementTag(String tag) {
        this.pageName = tag;
    }

    public void setContainerTag(String tag) {
        this.pageName = tag;
    }

    public void setSourceTag(String tag) {
        this.pageName = tag;
    }

    public void setSource(String source) {
        this.pageName = source;
    }

    public void setPopupSource(String source) {
        this.pageName = source;
    }
}
