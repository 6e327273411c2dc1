/*
 * Names the three outcomes that saving a style's result can report.
 */
package com.gallafen.ldxj.substitute.bean

/** How saving a style's result went: written now, failed, or written before. */
enum class HycameraPlayWayItemSaveState {
    SUCCESS, FAILED, SAVED
}
