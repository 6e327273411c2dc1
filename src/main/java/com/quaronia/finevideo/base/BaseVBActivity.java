/*
 * Builds an activity's view binding by calling the static inflate method of the class named as its
 * first type argument. It gets the view model from a ViewModelProvider for the class named as the
 * second. setContentLayout makes both and sets the binding's root as content; afterInit then runs
 * the empty setup hooks that subclasses override. typeArgument finds both classes by walking the
 * generic superclasses, also through a generic base in between. Back presses pass through a chain
 * of overridable methods before the default handling, and resume and finish feed tracking hooks.
 */
package com.quaronia.finevideo.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Activity base with a view binding and a view model, both made from the subclass's type
 * parameters. The binding and model are reachable as {@code binding}/{@code mBinding}/{@code vb}/
 * {@code getViewBinding()} and {@code viewModel}/{@code vm}/{@code mViewModel}/{@code getViewModel()}.
 * Its hooks run in order: {@link #onBeforeInit()}, status bar, views, data, listeners, observers.
 */
public abstract class BaseVBActivity<VB extends ViewBinding, VM extends ViewModel> extends BaseActivity {

    /**
     * Filled lazily by getBinding, which sets vb to the same object at the same moment.
     */
    protected VB mBinding;
    protected VB vb;
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it sees the activity before anything the base class's
        // onCreate does.
        onBeforeInit();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterInit() {
        // Fixed order: views first, then data, then listeners and events, then observers.
        // Observers therefore start after views and data are set up.
        initView();
        initViews();
        setupViews();
        initData();
        onInitData();
        initListener();
        initListeners();
        initEvent();
        bindEvents();
        bindListeners();
        observeViewModel();
        observeData();
    }

    @Override
    protected void setContentLayout() {
        setContentView(getBinding().getRoot());
        // getBinding inflates first. The view model is then made early unless the named class is
        // abstract, since an abstract class cannot be instantiated by the provider's default
        // factory.
        if (!Modifier.isAbstract(typeArgument(1).getModifiers())) {
            getViewModel();
        }
    }

    @SuppressWarnings("unchecked")
    public VB getBinding() {
        if (mBinding == null) {
            try {
                Class<?> type = typeArgument(0);
                // Generated bindings declare a static inflate(LayoutInflater), so invoke takes
                // null as the receiver. The result is cached, so the layout is inflated once per
                // activity instance.
                Method inflate = type.getMethod("inflate", android.view.LayoutInflater.class);
                mBinding = (VB) inflate.invoke(null, getLayoutInflater());
                vb = mBinding;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot inflate the binding of " + getClass().getName(), e);
            }
        }
        return mBinding;
    }

    public VB getViewBinding() {
        return getBinding();
    }

    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        if (mViewModel == null) {
            // ViewModelProvider keeps one instance per activity ViewModelStore, so the same model
            // comes back after a configuration change; the field only spares the repeated lookup.
            mViewModel = (VM) new ViewModelProvider(this).get((Class<? extends ViewModel>) typeArgument(1));
        }
        return mViewModel;
    }

    public VM getVm() {
        return getViewModel();
    }

    /**
     * Walks up from the runtime class, recording each generic superclass until it meets
     * BaseVBActivity itself with type arguments. It then reads argument index, where 0 is the
     * binding and 1 is the model.
     */
    private Class<?> typeArgument(int index) {
        Class<?> cls = getClass();
        java.util.List<Type> supers = new java.util.ArrayList<>();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            supers.add(type);
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseVBActivity.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                // a generic base's own type parameter: take what its subclass names for it
                for (int i = supers.size() - 2; arg instanceof TypeVariable && i >= 0; i--) {
                    TypeVariable<?> variable = (TypeVariable<?>) arg;
                    int at = java.util.Arrays.asList(((Class<?>) variable.getGenericDeclaration()).getTypeParameters()).indexOf(variable);
                    arg = ((ParameterizedType) supers.get(i)).getActualTypeArguments()[at];
                }
                // A parameterized argument such as Foo<Bar> is reduced to Foo, since only the
                // class is needed for inflate and the provider.
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return (Class<?>) arg;
            }
            cls = cls.getSuperclass();
        }
        // Reached when no class up the chain names BaseVBActivity with type arguments, for
        // instance a subclass declared with raw types.
        throw new IllegalStateException(getClass().getName() + " does not name its binding and view model");
    }

    @Override
    public void onBackPressedSupport() {
        handleBackPressed();
    }

    /** Back press; each of these names hands on to the next, and the last goes back. */
    protected void handleBackPressed() {
        handleBack();
    }

    protected void handleBack() {
        onBackPress();
    }

    protected void onBackPress() {
        onBackKeyPressed();
    }

    protected void onBackKeyPressed() {
        onBackPressedCompat();
    }

    protected void onBackPressedCompat() {
        super.onBackPressedSupport();
    }

    protected void onBeforeInit() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    protected void onInitData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvent() {
    }

    protected void bindEvents() {
    }

    protected void bindListeners() {
    }

    protected void observeViewModel() {
    }

    protected void observeData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every return to the foreground, with the tracking hook first.
        onResumeTracking();
        trackPageView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing separates leaving the page from being covered or sent to the background, so
        // onPageExit runs only when the activity is going away.
        if (isFinishing()) {
            onPageExit();
        }
    }

    protected void onResumeTracking() {
    }

    protected void trackPageView() {
    }

    protected void onPageExit() {
    }

    protected void clearViewCache() {
        clearViews();
    }

    protected android.view.View findViewCached(int id) {
        return findCachedView(id);
    }
}
