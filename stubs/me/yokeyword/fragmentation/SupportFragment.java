package me.yokeyword.fragmentation;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the Fragmentation library's SupportFragment (not served here), with the member
 * names as the app's code calls them: {@code q8P} is the lazy first-visible initialisation, and
 * {@code NzP} the call each time the fragment becomes visible to the user.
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

    private void dispatchVisible() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            q8P(savedState);
        }
        NzP();
    }

    /** First time the fragment is visible (lazy initialisation). */
    public void q8P(Bundle savedInstanceState) {
    }

    /** Each time the fragment becomes visible. */
    public void NzP() {
    }

    /** Back press offered to a visible fragment; true when it handled it. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
