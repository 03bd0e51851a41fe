/*
 * Drives one Android AudioTrack that plays 16-bit PCM in streaming mode. The public fields
 * sampleRate, channelCount, samplesPerChannel, bufferCount and stream_type must be set before
 * open(); customAudioOutputAdapter.configure does this. open() builds the attributes and format,
 * sizes the buffer, creates the track and starts playback. After that, write() feeds short
 * samples, abort() drops queued audio, close() stops the track, and releasePlayer() frees the
 * track and the log module. Each operation reports its outcome through the shared errorCode string
 * rather than by throwing.
 */
package com.calveria.csdk.custom_audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import nuance.audio.IAudioOutputAdapterListener;
import nuance.common.ResultCode;

import static nuance.common.LogZone.LOG_ERROR;
import static nuance.common.LogZone.LOG_EXTERNAL_FUNC;
import static nuance.common.LogZone.LOG_INTERNAL_FUNC;

public class audioOut {
    private AudioTrack player;
    /**
     * Used only for the minimum buffer query; the track format derives its channel mask from
     * channelCount.
     */
    private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * In streaming mode, write() pushes audio while the track plays, instead of the audio being
     * loaded once.
     */
    private final int MODE = AudioTrack.MODE_STREAM;
    private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private int adjustedBufferSizeInBytes;

    // These need to be populated by configure call
    public int sampleRate;
    public int channelCount;
    public int samplesPerChannel;
    public int bufferCount;

    /**
     * An AudioManager STREAM_* constant, passed to setLegacyStreamType in open().
     */
    public int stream_type;

    /**
     * Failures overwrite this value, and successful calls leave it unchanged. Only endOfStream
     * resets it to NO_ERROR, so an earlier error keeps being returned until then.
     */
    public String errorCode = "NO_ERROR";
    private CustomLogger logger = new CustomLogger();

    audioOut() throws ResultCode {
        try {//create logmodule
            logger.logModule = logger.logging.createLogModule("nuance.custom.AUDIO");
        } catch (ResultCode e) {
            throw e;
        }
    }

    public String open(){
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function audioOut::open");
        AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(stream_type).setUsage(
                AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        // A channelCount of 2 gives stereo; any other value, including 1 or 6, gives mono.
        AudioFormat format = new AudioFormat.Builder().setChannelMask(
                channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO)
                .setSampleRate(sampleRate).setEncoding(AUDIO_FORMAT).build();
        adjustedBufferSizeInBytes = getAdjustedBufferSizeInBytes(samplesPerChannel,bufferCount,sampleRate);
        try{
            player = new AudioTrack(attributes,format,adjustedBufferSizeInBytes, MODE,AudioManager.AUDIO_SESSION_ID_GENERATE);
            // State 1 is AudioTrack.STATE_INITIALIZED. In any other state the failure is recorded
            // and play() is not called.
            if((1 != player.getState()) && (player != null)){
                logger.logMessage(LOG_ERROR,"AudioTrack Initialization failed!!!");
                errorCode = "AudioTrack_Initialization_Failed";
            }else {
                try {
                    player.play();
                } catch (IllegalStateException e) {
                    logger.logMessage(LOG_ERROR, "AudioTrack play failed" + e);
                    errorCode = "AudioTrack_Play_Failed";
                }
            }
        } catch (IllegalArgumentException e) {
            // The AudioTrack constructor throws IllegalArgumentException when it rejects the
            // attributes, the format or the buffer size.
            logger.logMessage(LOG_ERROR,"AudioTrack failed"+ e);
            errorCode = "AudioTrack_Initialization_Failed";
        }
        return errorCode;
    }

    public String write(short[] buffer, IAudioOutputAdapterListener listener) {
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function audioOut::write");
        if(player != null) {
            int count = player.write(buffer, 0, buffer.length);
            // The negative counts are AudioTrack's ERROR_INVALID_OPERATION (-3), ERROR_BAD_VALUE
            // (-2), ERROR_DEAD_OBJECT (-6) and ERROR (-1).
            if (-3 == count) {
                errorCode = "AudioTrack_Not_Properly_Initialized";
            } else if (-2 == count) {
                errorCode = "AudioTrack_Write_Parameters_Invalid";
            } else if (-6 == count) {
                errorCode = "AudioTrack_Invalid";
            } else if (-1 == count) {
                errorCode = "AudioTrack_Error";
            } else {
                // Any non-negative count, zero included, is reported to the listener as played.
                if (listener != null) {
                    listener.onAudioDataPlayed(ResultCode.OK);
                } else {
                    errorCode = "Invalid_Nuance_Audio_IAudioOutputAdapterListener";
                }
            }
        }else{
            logger.logMessage(LOG_ERROR,"AudioTrack object invalid");
            errorCode = "AudioTrack_Object_Invalid";
        }
        return errorCode;
    }

    public String endOfStream(IAudioOutputAdapterListener listener){
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function audioOut::endOfStream");
        // Only the status is reset here; the track is neither drained nor stopped.
        errorCode = "NO_ERROR";
        return errorCode;
    }

    public String abort(){
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function audioOut::abort");
        if(player != null) {
            try {
                // flush() discards queued data only while the track is paused or stopped, so pause
                // comes first. The play() afterwards leaves the track ready for more writes.
                player.pause();
            } catch (IllegalStateException e) {
                logger.logMessage(LOG_ERROR, "AudioTrack pause failed");
                errorCode = "AudioTrack_Pause_Failed";
            }
            player.flush();
            try {
                player.play();
            } catch (IllegalStateException e) {
                logger.logMessage(LOG_ERROR, "AudioTrack play failed" + e);
                errorCode = "AudioTrack_Play_Failed";
            }

        }else{
            logger.logMessage(LOG_ERROR,"AudioTrack object invalid");
            errorCode = "AudioTrack_Object_Invalid";

        }
        return errorCode;
    }

    public String close(){
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function audioOut::close");
        if(player != null) {
            try {
                // stop() leaves the track allocated; releasePlayer() is what frees it.
                player.stop();
            } catch (IllegalStateException e) {
                logger.logMessage(LOG_ERROR, "AudioTrack stop failed");
                errorCode = "AudioTrack_Stop_Failed";
            }

        }else{
            logger.logMessage(LOG_ERROR,"AudioTrack object invalid");
            errorCode = "AudioTrack_Object_Invalid";
        }
        return errorCode;
    }

    public String getErrorText(){
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function audioOut::getErrorText");
        return errorCode;
    }

    /**
     * Example: 160 samples per channel and 4 buffers give 160 * 4 * 2 = 1280 bytes, and if
     * getMinBufferSize reported 3840, then 3840 would be used instead. The 2 bytes are one 16-bit
     * sample and the minimum is queried for mono, so channelCount plays no part in the size.
     */
    public int getAdjustedBufferSizeInBytes(int samplePerChannel, int bufferCount, int sampleRate) {
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function audioOut::getAdjustedBufferSizeInBytes");

        // samplePerChannel * bufferCount * 2 bytes
        int bufferSizeInBytes = samplePerChannel * bufferCount * 2;

        /*
         * If the minimum buffer size is bigger, use it,
         * otherwise return bufferSizeInBytes.
         */
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, CHANNEL_CONFIG, AUDIO_FORMAT);
        // When the minimum cannot be queried, the requested size is used as it is.
        if (AudioTrack.ERROR_BAD_VALUE == minBufferSize || AudioTrack.ERROR == minBufferSize) {
            return bufferSizeInBytes;
        }
        if (minBufferSize > bufferSizeInBytes) {
            return minBufferSize;
        }
        return bufferSizeInBytes;
    }

    public void releasePlayer(){
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function audioOut::destroyAdapter");
        if(player != null) {
            player.release();
        }else{
            logger.logMessage(LOG_ERROR,"AudioTrack object invalid");
            errorCode = "AudioTrack_Object_Invalid";
        }
        //destroys logmodule
        logger.logModule.destroy();
    }
}
