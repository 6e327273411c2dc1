/*
 * Holds a single nested interface that adds nothing to the view contract it extends.
 */
package unnamed

/** A page that hears the result presenter's answers: the presenter's page under the name the image result page uses. */
interface ActivityCallbacks {
    interface Callback : VideoMakeCompletedContract.View
}
