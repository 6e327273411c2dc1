/*
 * Gives a fragment a view binding made by reflection from its first type argument, and a
 * fragment-scoped view model from its second. Both are set up in onCreateView before any hook
 * runs. onViewCreated then calls the setup hooks with the saved state. The visibility callbacks of
 * the Fragmentation library's SupportFragment drive the first-show and each-show hooks. Other
 * helpers return activity-scoped view models, the host activity, short toasts and views under the
 * root, and several public names are aliases of one method.
 */
package com.quaronia.finevideo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base with a view binding and a view model made from the subclass's type parameters.
 * The binding is reachable as {@code binding}/{@code mBinding}, the model as
 * {@code viewModel}/{@code vm}/{@code mViewModel}. Hooks: {@code initView},
 * {@code initData}, {@code onRestoreData} when the view is made;
 * {@code onFirstUserVisible} the first time the page shows; {@code onPageVisible},
 * {@code onVisibleToUser}, {@code onPageShown} each time it shows.
 */
public abstract class BaseVBFragment<VB extends ViewBinding, VM extends ViewModel> extends SupportFragment {

    protected VB mBinding;
    protected VM mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding is inflated before the model is made, so both exist by the time
        // onViewCreated calls the hooks.
        mBinding = inflateBinding(inflater, container);
        getViewModel();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
        onRestoreData();
    }

    /** Makes the binding; each of these names hands on to the next, the last inflates by type. */
    protected VB inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return createBinding(inflater, container);
    }

    @SuppressWarnings("unchecked")
    protected VB createBinding(LayoutInflater inflater, ViewGroup container) {
        try {
            // Uses the three-argument inflate with attachToParent false, because the fragment
            // manager adds the returned root to the container itself.
            Method inflate = typeArgument(0).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (VB) inflate.invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate the binding of " + getClass().getName(), e);
        }
    }

    public VB getBinding() {
        // Null before onCreateView has run.
        return mBinding;
    }

    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        if (mViewModel == null) {
            // Scoped to this fragment, so the model lives with the fragment's ViewModelStore
            // rather than the activity's.
            mViewModel = (VM) new ViewModelProvider(this).get((Class<? extends ViewModel>) typeArgument(1));
        }
        return mViewModel;
    }

    public VM getVm() {
        return getViewModel();
    }

    /** A view model shared with the host activity. */
    public <T extends ViewModel> T getActivityViewModel(Class<T> type) {
        // Scoped to the activity, so every fragment of one activity that asks for a type gets a
        // single shared instance. requireActivity throws when the fragment is not attached.
        return new ViewModelProvider(requireActivity()).get(type);
    }

    public <T extends ViewModel> T obtainActivityViewModel(Class<T> type) {
        return getActivityViewModel(type);
    }

    public <T extends ViewModel> T activityViewModel(Class<T> type) {
        return getActivityViewModel(type);
    }

    public <T extends ViewModel> T viewModelOf(Class<T> type) {
        return getActivityViewModel(type);
    }

    @Nullable
    public FragmentActivity getHostActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Nullable
    public FragmentActivity currentActivity() {
        return getActivity();
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /** Whether the view is made and bound. */
    public boolean isViewReady() {
        // mBinding is set inside onCreateView, while getView returns the root only after
        // onCreateView has returned, so both are checked.
        return mBinding != null && getView() != null;
    }

    public void showMessage(String message) {
        // Nothing is shown for a null or empty message, or when the fragment has no context
        // because it is detached.
        if (message != null && !message.isEmpty() && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the argument as written on the first generic superclass whose raw type is
     * BaseVBFragment; 0 is the binding and 1 is the model. For Home extends
     * BaseVBFragment<HomeBinding, HomeModel>, index 0 gives HomeBinding. A parameterized argument
     * is reduced to its raw class.
     */
    private Class<?> typeArgument(int index) {
        Class<?> cls = getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseVBFragment.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return (Class<?>) arg;
            }
            cls = cls.getSuperclass();
        }
        // Reached when no class up the chain names BaseVBFragment with type arguments.
        throw new IllegalStateException(getClass().getName() + " does not name its binding and view model");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Passes the saved state on to the first-show hook.
        onFirstUserVisible(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        // Runs on each show. The immersion bar hook goes first, so the status bar is set before
        // the page hooks run.
        initImmersionBar();
        onPageVisible();
        onVisibleToUser();
        onPageShown();
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onRestoreData() {
    }

    protected void onFirstUserVisible(Bundle savedInstanceState) {
    }

    protected void initImmersionBar() {
    }

    protected void onPageVisible() {
    }

    protected void onVisibleToUser() {
    }

    protected void onPageShown() {
    }

    protected void clearViewCache() {
    }

    @Nullable
    protected View findViewCached(int id) {
        // Looks the id up under the fragment's root on each call. Returns null before the view is
        // made or after it is destroyed.
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Nullable
    protected View getCachedView(int id) {
        return findViewCached(id);
    }
}
