/*
 * Lists the states of one ad, loading and showing failures included, as plain constants.
 */
package com.quaronia.finevideo.common.ad

/** Where one ad placement stands, from preparing its request to being closed. */
enum class AdState {
    INITIALIZED,
    PREPARING,
    LOADING,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    VIDEO_FINISHED,
    CLOSED,
    DESTROYED,
}
