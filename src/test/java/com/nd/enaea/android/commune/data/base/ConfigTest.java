package com.nd.enaea.android.commune.data.base;

import com.nd.enaea.android.hermes.frame.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void loadsBothAssetFilesIntoTheStaticFields() {
        // Both fields are nulled first so that the assertions can only pass on values this init
        // call writes.
        Config.RAW_API = null;
        Config.APP_ID = null;

        Config.init(AppContext.getContext(), RuntimeEnvironment.getApplication().getCacheDir() + "/");

        assertEquals("http://", Config.PROTOCOL_API);
        assertTrue(Config.RAW_API.startsWith("127.0.0.1:"));
        assertEquals(Config.RAW_API, Config.API_URL);
        assertTrue(Config.APP_ID != null && !Config.APP_ID.isEmpty());
    }
}
