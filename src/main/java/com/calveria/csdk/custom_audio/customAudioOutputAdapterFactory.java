/*
 * Creates customAudioOutputAdapter instances on request. createAudioOutputAdapter checks the
 * listener, builds a new adapter, keeps it in adapterInstance and passes it to
 * onOutputAdapterCreated. It then throws the result as a ResultCode, which is OK on success.
 * getAdapterType names the type CUSTOM_AUDIO, and releaseFactory destroys the factory's log module
 * and empties the shared adapter list.
 */
package com.calveria.csdk.custom_audio;

import nuance.audio.IAudioOutputAdapterFactory;
import nuance.audio.IAudioOutputAdapterFactoryListener;
import nuance.common.ResultCode;

import static nuance.common.LogZone.LOG_ERROR;
import static nuance.common.LogZone.LOG_EXTERNAL_FUNC;

public class customAudioOutputAdapterFactory extends IAudioOutputAdapterFactory{
    /**
     * Holds only the most recent adapter; each create call replaces it.
     */
    customAudioOutputAdapter adapterInstance;
    private CustomLogger logger = new CustomLogger();

    public customAudioOutputAdapterFactory()throws ResultCode {
        try {//create logmodule
            logger.logModule = logger.logging.createLogModule("nuance.custom.AUDIO");
        } catch (ResultCode e) {
            throw e;
        }
    }

    @Override
    public void createAudioOutputAdapter(IAudioOutputAdapterFactoryListener listener) throws ResultCode {
        ResultCode result = ResultCode.OK;
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function customAudioOutputAdapterFactory::createAudioOutputAdapter");
        if(listener != null) {
            try{
                adapterInstance = new customAudioOutputAdapter();
            }catch(ResultCode e){
                throw e;
            }
            // new never yields null, so the else branch runs whenever construction did not throw.
            if (adapterInstance == null) {
                logger.logMessage(LOG_ERROR,"Constructor call for customAudioOutputAdapter failed");
                result = ResultCode.ERROR;
            } else {
                listener.onOutputAdapterCreated(adapterInstance);
            }
        }else{
            logger.logMessage(LOG_ERROR,"Invalid object for nuance_audio_IAudioOutputAdapterFactoryListener");
            result = ResultCode.ERROR;
        }
        throw result;
    }

    @Override
    public String getAdapterType()
    {
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function customAudioOutputAdapterFactory::getAdapterType");
        return "CUSTOM_AUDIO";
    }

    @Override
    public void releaseFactory()
    {
        logger.logMessage(LOG_EXTERNAL_FUNC,"Entering function customAudioOutputAdapterFactory::releaseFactory");
        //destroys logmodule
        logger.logModule.destroy();
        // Clearing the list does not call destroyAdapter on the adapters in it, so their tracks
        // are not released here.
        customAudioOutputAdapter._sInstances.clear();
    }
}
