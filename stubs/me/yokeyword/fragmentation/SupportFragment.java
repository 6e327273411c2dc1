package me.yokeyword.fragmentation;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the Fragmentation library's SupportFragment (not served here): {@code onLazyInitView}
 * is the lazy first-visible initialisation, and {@code onSupportVisible} the call each time the
 * fragment becomes visible to the user.
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    /**
     * Visibility here follows only this fragment's own hidden and resumed state. The library's
     * fragment also weighs its parent fragment's visibility and the ViewPager user-visible hint
     * before dispatching.
     */
    private void dispatchVisible() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    /** First time the fragment is visible (lazy initialisation). */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Each time the fragment becomes visible. */
    public void onSupportVisible() {
    }

    /** Back press offered to a visible fragment; true when it handled it. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
