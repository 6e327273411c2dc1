/*
 * Only one destination exists: the main screen.
 */
package com.quaronia.finevideo.module.splash

/** Where the splash goes once the start-up work is done. */
enum class SplashPath {
    TO_MAIN
}
