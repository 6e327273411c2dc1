/*
 * The three outcomes that saving a converted picture can end in.
 */
package com.quaronia.finevideo.module.aieffect.consts

/** Whether a converted AI-effect picture is saved to the gallery. */
enum class VolcEngineSaveState {
    FAILED,
    SUCCESS,
    SAVED
}
