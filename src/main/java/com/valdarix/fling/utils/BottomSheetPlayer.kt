/*
 * Creates MainActivity's player sheet controller from its binding, routing pause requests and
 * full-size changes to playbackViewModel.
 */
package com.valdarix.fling.utils

import com.valdarix.fling.MainActivity
import com.valdarix.fling.ui.audio.BottomSheetPlayerController

/** The controller of the main screen's player sheet (binding.bottomControlsSheet). */
fun MainActivity.buildBottomSheetPlayer(): BottomSheetPlayerController {
    val sheet = binding.bottomControlsSheet
    // Pause is called only while playing, so hiding an idle sheet leaves the player untouched.
    return BottomSheetPlayerController(
        sheet = sheet.root,
        miniPlayer = sheet.miniPlayerFragment,
        fullPlayer = sheet.fullPlayerFragment,
        pausePlayback = {
            if (playbackViewModel.isPlaying()) playbackViewModel.controls.pause()
        },
        onFullPlayerShown = { playbackViewModel.setFullPlayerShown(it) },
    )
}
