/*
 * Gives each screen a view binding that is found from the subclass's type argument and made by
 * reflection, so no screen writes its own inflate code. onCreate sets the binding's root as the
 * content, then runs initView, initViews and onInit in that order, all with the saved state, so a
 * subclass overrides whichever it needs. bindingClass is shared with BaseSubstituteFragment.
 */
package com.quaronia.substitute.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity base of the substitute screens: inflates the binding named by the type parameter
 * ({@code binding}/{@code getBinding()}), sets it as the content and calls the init hooks.
 */
public abstract class BaseSubstituteActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Made once by getBinding and then kept for the activity's life.
     */
    private VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBinding runs after super.onCreate, so the activity's inflater is ready, and before
        // the hooks, so they can reach the views.
        setContentView(getBinding().getRoot());
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onInit(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public VB getBinding() {
        if (binding == null) {
            try {
                // Calls the binding class's static inflate(LayoutInflater). A binding without that
                // method, or one whose inflate throws, ends in IllegalStateException.
                binding = (VB) bindingClass(getClass()).getMethod("inflate", LayoutInflater.class)
                        .invoke(null, getLayoutInflater());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot inflate the binding of " + getClass().getName(), e);
            }
        }
        return binding;
    }

    /** A view model of this activity. */
    public <T extends ViewModel> T obtainViewModel(Class<T> type) {
        // Scoped to this activity, so repeated calls with one type, and calls after a
        // configuration change, give the same instance.
        return new ViewModelProvider(this).get(type);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    static Class<?> bindingClass(Class<?> cls) {
        // Walks up from the runtime class and takes the first parameterized superclass whose first
        // type argument is a concrete ViewBinding class. For FooActivity extending
        // BaseSubstituteActivity<FooBinding>, FooBinding comes from FooActivity's own superclass.
        // A type variable in that place is skipped, and the walk goes on upward.
        for (; cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        throw new IllegalStateException("no binding type in " + cls);
    }
}
