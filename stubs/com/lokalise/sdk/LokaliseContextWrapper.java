// Stand-in for the Lokalise SDK context wrapper.
package com.lokalise.sdk;

import android.content.Context;
import android.content.ContextWrapper;

import com.lokalise.sdk.utils.LokaliseInitException;

public class LokaliseContextWrapper extends ContextWrapper {
    private LokaliseContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context base) throws LokaliseInitException {
        if (!Lokalise.initialized) {
            throw new LokaliseInitException("Lokalise.init was not called");
        }
        // The wrapper serves the base context's resources unchanged, while Lokalise's serves its
        // translations.
        return new LokaliseContextWrapper(base);
    }
}
