// Stand-in for the Lokalise SDK resources: the app's own resources, no remote strings.
package com.lokalise.sdk;

import android.content.Context;
import android.content.res.Resources;

public class LokaliseResources extends Resources {
    public LokaliseResources(Context context) {
        super(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
    }
}
