/*
 * Each constant stores an android.os.Build value as text, captured once when the enum is
 * initialized; an SDK_INT of 30, for example, becomes "30".
 */
package com.cyralin.newsapisdk.sdk.bean.enumparams;

import android.os.Build;

public enum DevicesInfoEnum {

    MOBILE_MANUFACTURERS(Build.MANUFACTURER),
    PHONE_MODEL_NAME(Build.HOST),
    PHONE_MODEL(Build.MODEL),
    SDK_INT(Build.VERSION.SDK_INT+""),
    SYSTEM_VERSION(Build.VERSION.RELEASE);

    private final String value;

    DevicesInfoEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
