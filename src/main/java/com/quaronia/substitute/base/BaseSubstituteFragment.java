/*
 * Uses the same reflective binding lookup as the activity base, but makes a new binding on each
 * view creation through createViewBinding, which a subclass may override to build the binding
 * itself. onCreateView returns the binding's root. Once the view exists, onViewCreated runs
 * initView and then initData.
 */
package com.quaronia.substitute.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment base of the substitute screens: makes the binding ({@code createViewBinding}, or
 * {@code inflateBinding}, or by its type), then calls {@code initView} and {@code initData}.
 */
public abstract class BaseSubstituteFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Replaced on every onCreateView, so it is null before the first one and is the newest view's
     * binding after that.
     */
    private VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected VB createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    @SuppressWarnings("unchecked")
    protected VB inflateBinding(LayoutInflater inflater, ViewGroup container) {
        try {
            // Uses the three-argument inflate with attachToRoot false: the root is returned from
            // onCreateView, and the fragment system adds it to the container itself.
            return (VB) BaseSubstituteActivity.bindingClass(getClass())
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate the binding of " + getClass().getName(), e);
        }
    }

    public VB getBinding() {
        return binding;
    }

    /** A view model of this fragment. */
    public <T extends ViewModel> T createViewModel(Class<T> type) {
        // Owned by this fragment, so it lives with the fragment and is not shared with the
        // activity or with sibling fragments.
        return new ViewModelProvider(this).get(type);
    }

    protected void initView() {
    }

    protected void initData() {
    }
}
