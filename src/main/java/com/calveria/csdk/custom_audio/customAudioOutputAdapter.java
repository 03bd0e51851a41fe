/*
 * Implements IAudioOutputAdapter on top of audioOut and reports every result by throwing a
 * ResultCode, OK included. configure() creates a fresh audioOut, validates the parameters, reads
 * the stream type from the JSON config, and stores the settings and the listener. open, write,
 * endOfStream, abort and close then delegate to audioOut and turn any status other than NO_ERROR
 * into ERROR; getErrorText() returns the status text. destroyAdapter() frees the track and the log
 * module. A static list holds each adapter from its construction until destroyAdapter or the
 * factory's releaseFactory.
 */
package com.calveria.csdk.custom_audio;

import android.media.AudioManager;

import java.util.LinkedList;

import nuance.audio.IAudioOutputAdapter;
import nuance.audio.IAudioOutputAdapterListener;
import nuance.common.ResultCode;

import org.json.JSONObject;
import org.json.JSONTokener;

import static nuance.common.LogZone.LOG_ERROR;
import static nuance.common.LogZone.LOG_EXTERNAL_FUNC;
import static nuance.common.LogZone.LOG_INFO;
import static nuance.common.LogZone.LOG_INTERNAL_FUNC;

public class customAudioOutputAdapter extends IAudioOutputAdapter{
    /**
     * The constructor adds entries and destroyAdapter removes them, while
     * customAudioOutputAdapterFactory.releaseFactory clears the whole list. Because the list is
     * static, it keeps every listed adapter reachable.
     */
    static LinkedList<customAudioOutputAdapter> _sInstances = new LinkedList<customAudioOutputAdapter>();

    /**
     * Set by configure only when every check passes. write hands it to audioOut.write, which calls
     * onAudioDataPlayed after each accepted buffer.
     */
    private IAudioOutputAdapterListener _listener;
    private CustomLogger logger = new CustomLogger();
    /**
     * Null until configure runs, so open, write, endOfStream, abort and close all throw ERROR if
     * called before it.
     */
    private audioOut _audioOut;


    /**
     * The log module must exist before any logMessage call. If creating it throws, the adapter is
     * not added to _sInstances.
     */
    customAudioOutputAdapter()throws ResultCode {
        try {//create logmodule
            logger.logModule = logger.logging.createLogModule("nuance.custom.AUDIO");
        } catch (ResultCode e) {
            throw e;
        }
        _sInstances.add(this);
    }

    /**
     * Each call replaces _audioOut with a new instance, so any settings or track from an earlier
     * configure are dropped. A ResultCode thrown by the audioOut constructor propagates unchanged.
     */
    @Override
    public void configure(IAudioOutputAdapterListener listener,//pass a JSON string in jsonConfig in which we will have stream type info
                          String jsonConfig, boolean snoop_audio_in,
                          int channelCount, int sampleRate, int samplesPerChannel, int bufferCount, String audioDataType) throws ResultCode {

        try{
            _audioOut = new audioOut();
        }catch(ResultCode e){
            throw e;
        }

        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function customAudioOutputAdapter::configure");
        ResultCode result = ResultCode.OK;
        // _audioOut was just assigned by a constructor that either returns or throws, so this
        // branch is always taken.
        if(_audioOut != null) {
            // The checks run in this order: listener, channelCount, sampleRate, samplesPerChannel,
            // bufferCount, audioDataType. The first one that fails sets errorCode and ERROR, and
            // the later ones are not checked.
            if (listener != null) {
                if (channelCount > 0) {
                    if (sampleRate > 0) {
                        if (samplesPerChannel > 0) {
                            if (bufferCount > 0) {
                                // Only the exact, case-sensitive string PCM16 passes; pcm16, for
                                // example, is rejected.
                                if (audioDataType.length() == 5 && audioDataType.equals("PCM16")) {
                                    try {
                                        if (jsonConfig != null) {
                                            String stream_type;
                                            // A config that is not a JSON object fails the cast,
                                            // and one without stream_type makes get throw; both
                                            // cases land in the catch below.
                                            JSONObject obj = (JSONObject)new JSONTokener(jsonConfig).nextValue();
                                            stream_type = (String)obj.get("stream_type");
                                            // Names are matched after upper-casing, so
                                            // {"stream_type":"stream_ring"} selects STREAM_RING
                                            // while {"stream_type":"STREAM_FOO"} reaches default.
                                            switch (stream_type.toUpperCase()){
                                                case "STREAM_VOICE_CALL":
                                                    _audioOut.stream_type = AudioManager.STREAM_VOICE_CALL;
                                                    System.out.print("using mic");
                                                    break;
                                                case "STREAM_SYSTEM":
                                                    _audioOut.stream_type = AudioManager.STREAM_SYSTEM;
                                                    break;
                                                case "STREAM_RING":
                                                    _audioOut.stream_type = AudioManager.STREAM_RING;
                                                    break;
                                                case "STREAM_MUSIC":
                                                    _audioOut.stream_type = AudioManager.STREAM_MUSIC;
                                                    break;
                                                case "STREAM_ALARM":
                                                    _audioOut.stream_type = AudioManager.STREAM_ALARM;
                                                    break;
                                                case "STREAM_DTMF":
                                                    _audioOut.stream_type = AudioManager.STREAM_DTMF;
                                                    break;
                                                case "STREAM_ACCESSIBILITY":
                                                    _audioOut.stream_type = AudioManager.STREAM_ACCESSIBILITY;
                                                    break;
                                                // An unknown stream name yields ERROR, and the
                                                // remaining parameters are not stored.
                                                default:
                                                    logger.logMessage(LOG_ERROR,"Invalid StreamType");
                                                    result = ResultCode.ERROR;
                                                    _audioOut.errorCode = "Invalid_StreamType";
                                                    break;
                                            }
                                        } else {
                                            _audioOut.stream_type = AudioManager.STREAM_MUSIC;
                                            logger.logMessage(LOG_INFO, "No stream_type provided in JSON. Using default -> STREAM_MUSIC");
                                        }
                                    }
                                    catch (Exception e){
                                        // Any exception from parsing falls back to STREAM_MUSIC
                                        // with the same message as a null config, and configure
                                        // can still succeed. Examples are {"volume":3}, or a
                                        // stream_type given as a number.
                                        _audioOut.stream_type = AudioManager.STREAM_MUSIC;
                                        logger.logMessage(LOG_INFO, "No stream_type provided in JSON. Using default -> STREAM_MUSIC");
                                    }
                                    // After an unknown stream name nothing is stored. The listener
                                    // stays unset, and the new audioOut keeps zero for rate,
                                    // channels, samples and buffers.
                                    if (result == ResultCode.OK) {
                                        _listener = listener;
                                        _audioOut.channelCount = channelCount;
                                        _audioOut.sampleRate = sampleRate;
                                        _audioOut.samplesPerChannel = samplesPerChannel;
                                        _audioOut.bufferCount = bufferCount;
                                    }

                                } else {
                                    logger.logMessage(LOG_ERROR,"Invalid value for audioDataType");
                                    result = ResultCode.ERROR;
                                    _audioOut.errorCode = "Invalid_AudioDataType";
                                }
                            } else {
                                logger.logMessage(LOG_ERROR,"Invalid value for bufferCount");
                                result = ResultCode.ERROR;
                                _audioOut.errorCode = "Invalid_BufferCount";
                            }
                        } else {
                            logger.logMessage(LOG_ERROR,"Invalid value for samplesPerChannel");
                            result = ResultCode.ERROR;
                            _audioOut.errorCode = "Invalid_SamplesPerChannel";
                        }
                    } else {
                        logger.logMessage(LOG_ERROR,"Invalid value for sampleRate");
                        result = ResultCode.ERROR;
                        _audioOut.errorCode = "Invalid_SampleRate";
                    }
                } else {
                    logger.logMessage(LOG_ERROR,"Invalid value for channelCount");
                    result = ResultCode.ERROR;
                    _audioOut.errorCode = "Invalid_ChannelCount";
                }
            } else {
                logger.logMessage(LOG_ERROR,"Invalid object nuance_audio_IAudioOutputAdapterListener");
                result = ResultCode.ERROR;
                _audioOut.errorCode = "Invalid_Nuance_Audio_IAudioOutputAdapterListener";
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
            result = ResultCode.ERROR;
        }
        // The result is thrown as a ResultCode even when it is OK, so callers must catch it and
        // test its value. open, write, endOfStream, abort and close all end the same way.
        throw result;
    }


    @Override
    public void open() throws ResultCode {
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function customAudioOutputAdapter::open");
        ResultCode result = ResultCode.OK;
        String errorCode;
        if(_audioOut != null){
            errorCode = _audioOut.open();
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::open");
            // This compares references, not contents. It works because audioOut stores only string
            // literals in errorCode, and equal literals share one interned object; a status string
            // built at run time would therefore always count as an error.
            if("NO_ERROR" != errorCode){
                result = ResultCode.ERROR;
                logger.logMessage(LOG_ERROR,"Function audioOut::open failed with error " + errorCode);
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
            result = ResultCode.ERROR;
        }
        throw result;
    }

    @Override
    public void write(short[] audioData, long nTimestamp) throws ResultCode {
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function customAudioOutputAdapter::write");
        String errorCode;
        ResultCode result = ResultCode.OK;
        if(_audioOut != null){
            // If configure failed, _listener is null, and audioOut.write records an
            // invalid-listener error after writing the samples.
            errorCode = _audioOut.write(audioData,_listener);
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::write");
            if("NO_ERROR" != errorCode){
                result = ResultCode.ERROR;
                logger.logMessage(LOG_ERROR,"Function audioOut::write failed with error " + errorCode);
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
            result = ResultCode.ERROR;
        }
        throw result;
    }


    /**
     * Byte data is never played: this overload always throws ERROR without touching audioOut.
     */
    @Override
    public void write(byte[] audioData, long nTimestamp) throws ResultCode {
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function customAudioOutputAdapter::write(byte[] audioData)");
        ResultCode result = ResultCode.ERROR;
        logger.logMessage(LOG_ERROR,"Function customAudioOutputAdapter::write(byte[] audioData) not implemented");
        throw result;
    }

    @Override
    public void endOfStream() throws ResultCode {
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function customAudioOutputAdapter::endOfStream");
        String errorCode;
        ResultCode result = ResultCode.OK;
        if(_audioOut != null){
            // audioOut.endOfStream only resets its status, so this normally throws OK and clears
            // any earlier error text.
            errorCode = _audioOut.endOfStream(_listener);
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::endOfStream");
            if("NO_ERROR" != errorCode){
                result = ResultCode.ERROR;
                logger.logMessage(LOG_ERROR,"Function audioOut::endOfStream failed with error " + errorCode);
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
            result = ResultCode.ERROR;
        }
        throw result;
    }

    @Override
    public void abort() throws ResultCode {
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function customAudioOutputAdapter::abort");
        String errorCode;
        ResultCode result = ResultCode.OK;
        if(_audioOut != null){
            // The pause, flush and restart happen in audioOut.abort, and a pause or play failure
            // there becomes ERROR here.
            errorCode = _audioOut.abort();
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::abort");
            if("NO_ERROR" != errorCode){
                result = ResultCode.ERROR;
                logger.logMessage(LOG_ERROR,"Function audioOut::abort failed with error " + errorCode);
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
            result = ResultCode.ERROR;
        }
        throw result;
    }

    @Override
    public void close() throws ResultCode {
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function customAudioOutputAdapter::close");
        String errorCode;
        ResultCode result = ResultCode.OK;
        if(_audioOut != null){
            // The track is only stopped here; it stays allocated until destroyAdapter.
            errorCode = _audioOut.close();
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::close");
            if("NO_ERROR" != errorCode){
                result = ResultCode.ERROR;
                logger.logMessage(LOG_ERROR,"Function audioOut::close failed with error " + errorCode);
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
            result = ResultCode.ERROR;
        }
        throw result;
    }

    @Override
    public String getErrorText() {
        // Returned when configure has not yet created an audioOut.
        String errorCode = "Invalid_AudioOut_Object";
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function customAudioOutputAdapter::getErrorText");
        if(_audioOut == null){
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
        }else {
            errorCode = _audioOut.getErrorText();
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::getErrorText");
        }
        return errorCode;
    }

    /**
     * First frees the track through releasePlayer, which also destroys the audioOut's own log
     * module. It then destroys this adapter's log module and removes the adapter from the static
     * list.
     */
    @Override
    public void destroyAdapter()
    {
        logger.logMessage(LOG_INTERNAL_FUNC,"Entering function customAudioOutputAdapter::destroyAdapter");
        if(_audioOut == null){
            logger.logMessage(LOG_ERROR,"Invalid object for audioOut");
        }else {
            _audioOut.releasePlayer();
            logger.logMessage(LOG_INTERNAL_FUNC, "Returning from function audioOut::releasePlayer");
        }

        //destroys logmodule
        logger.logModule.destroy();
        _sInstances.remove(this);
    }
}
