/*
 * An AppTracker whose track override is empty, so every event name passed to it is dropped.
 */
package com.cyralin.newsapisdk.sdk.global;

import com.cyralin.newsapisdk.framework.tracker.AppTracker;

public class SdkTracker extends AppTracker {

    public static final String TAG = SdkTracker.class.getSimpleName();

    @Override
    protected void track(String eventName) {

    }

}
