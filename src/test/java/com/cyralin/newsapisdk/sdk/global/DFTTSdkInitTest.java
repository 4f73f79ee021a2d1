package com.cyralin.newsapisdk.sdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DFTTSdkInitTest {

    @Test
    public void initRefusesConfigWithoutAppId() {
        DFTTSdkConfig config = DFTTSdkConfig.getInstance()
                .setAppId(null).setAppKey("key").setAppQid("qid").setAdsQid("adsqid")
                .setSoftType("soft").setSoftName("softname");
        try {
            DFTTSdk.getInstance().init(RuntimeEnvironment.getApplication(), config);
            fail("init accepted a config without appId");
        } catch (IllegalArgumentException e) {
            assertEquals("AppId maybe null!!!", e.getMessage());
        }
    }
}
