/*
 * Adapts a native prompter controller to the SpeechEngine interface. Construction first loads the
 * native libraries through SplitInstallHelper and then builds the controller. The controller's
 * playback callback forwards completion and errors to the supplied SoundPlaybackListener. Callers
 * must call initialize before speaking. Release and reset both clean the controller, and reset
 * also initializes it again, which is also what a fatal error triggers while the controller
 * reports itself ready.
 */
package com.calveria.tts

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallHelper
import timber.log.Timber
import app.prompter.ErrorCallback
import app.prompter.PlaybackCallback
import app.prompter.PrompterController
import via.driver.audio.SoundAction
import via.driver.audio.SoundPlaybackListener
import via.driver.audio.tts.SpeechEngine
import java.util.UUID

@Suppress("SpellCheckingInspection")
class CalveriaTTSManager(
    context: Context, val soundManagerListener: SoundPlaybackListener
) : SpeechEngine {


    companion object {

        /**
         * Each name is passed unchanged to SplitInstallHelper.loadLibrary, one at a time in list
         * order.
         */
        val LIST_OF_SO_LIBRARIES = listOf(
                "ve", "pal_core", "dd_common", "dd_common_jni", "vocon_curl", "vocon_ssl", "nds_audio",
                "nds_audio_jni", "nds_cloudservices", "nds_cloudservices_jni", "nds_audio_module_from_file",
                "nds_audio_module_from_file_jni", "nds_audio_module_output", "nds_audio_module_output_jni",
                "nds_prompter", "nds_prompter_jni")
    }

    // Native libraries must be loaded before the prompter is created
    init {
        loadNativeLibraries(context)
    }

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so declaring this after the
     * init block means the libraries are loaded before the controller is constructed; moving it
     * above init would reverse that order.
     */
    private val prompter: PrompterController = PrompterController(context, ErrorHandler()).apply {
        setPlaybackCallback(object : PlaybackCallback {

            override fun onPlayFinished() {
                soundManagerListener.onComplete()
            }

            override fun onPlayStarted() {}

            // The message text is dropped here, so the listener only learns that playback failed.
            override fun onError(message: String) {
                soundManagerListener.onError()
            }
        })
    }

    private fun loadNativeLibraries(context: Context) {
        Timber.d("Loading Calveria native libraries start")
        for (library in LIST_OF_SO_LIBRARIES) {
            SplitInstallHelper.loadLibrary(context, library)
        }
        Timber.d("Loading Calveria native libraries end")
    }

    override fun initialize() {
        prompter.init()
    }

    override fun isInitialized(): Boolean {
        return prompter.isReady
    }

    override fun release() {
        prompter.clean()
    }

    /**
     * Cleans before initializing, so the controller goes through a full teardown and is never
     * initialized twice over.
     */
    fun reset() {
        prompter.clean()
        prompter.init()
    }


    /**
     * Returns a new random UUID string for each non-null action and null for a null one; the id is
     * created here and is not passed to the prompter.
     */
    override fun speak(soundAction: SoundAction?): String? {
        soundAction?.let {
            val id = UUID.randomUUID().toString()
            prompter.speak(soundAction.text)
            return id
        } ?: return null
    }



    override fun stopSpeaking() {
        prompter.stopSpeaking()
    }

    private inner class ErrorHandler : ErrorCallback {

        // Restarts the prompter after a fatal error
        private fun processFatal() {
            // A controller that is not ready is left alone, so a fatal error before initialization
            // is only logged.
            if (isInitialized()) {
                reset()
            }
        }

        override fun onBackgroundError(msg: String) {
            Timber.e("onBackgroundError: $msg")
        }

        override fun onBackgroundFatalError(msg: String) {
            Timber.e("onBackgroundFatalError: $msg")
            processFatal()
        }

        override fun onError(msg: String) {
            Timber.e("onError: $msg")
        }

        override fun onFatalError(msg: String) {
            Timber.e("onFatalError: $msg")
            processFatal()
        }
    }
}
