/*
 * A plain holder of one AdState and a skip flag, with several getter and setter names for each.
 * The state changes only through setState and updateState. A new request clears the flag, but
 * setting the flag never changes the state.
 */
package unnamed;

import com.quaronia.finevideo.common.ad.AdState;

/**
 * The state of one ad placement on a page, and whether its video was skipped. A new request
 * (PREPARING or LOADING) clears the skip.
 */
public class AdStateHolder {
    /**
     * The holder starts INITIALIZED, so isShowing and hasPlayed are both false.
     */
    private AdState state = AdState.INITIALIZED;
    private boolean skipped;

    public AdState getState() {
        return state;
    }

    public void setState(AdState state) {
        this.state = state;
        // Other states keep the flag, so a skip recorded while SHOWED still reads true after
        // VIDEO_FINISHED or CLOSED.
        if (state == AdState.PREPARING || state == AdState.LOADING) {
            skipped = false;
        }
    }

    public void updateState(AdState state) {
        setState(state);
    }

    public AdState getCurrentState() {
        return state;
    }

    public AdState currentState() {
        return state;
    }

    public boolean isShowing() {
        return state == AdState.SHOWED;
    }

    /** The ad has run: its video finished, or it was closed. */
    public boolean hasPlayed() {
        return state == AdState.VIDEO_FINISHED || state == AdState.CLOSED;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean getSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isVideoSkipped() {
        return skipped;
    }

    public void setVideoSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
