/*
 * Checks that DemoApplication.onCreate loads NorvofenExt's static adapter list from the app
 * configuration. The list is set to null by reflection, and onCreate runs again on the test
 * application. The list must then hold one AdapterExtNull whose mLtAppId is "1001".
 */
package com.norvofen.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvofen.union.platform.ext.AdapterExt;
import com.norvofen.union.platform.ext.NorvofenExt;
import com.norvofen.union.platform.ext.adapter.AdapterExtNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class DemoApplicationTest {

    @Test
    public void onCreateLoadsTheConfiguredExtensionAdapters() {
        // Robolectric already ran onCreate when it created the application, so the list is reset
        // first and the test sees only this call's load.
        ReflectionHelpers.setStaticField(NorvofenExt.class, "adapters", null);
        RuntimeEnvironment.getApplication().onCreate();
        List<AdapterExt> adapters = ReflectionHelpers.getStaticField(NorvofenExt.class, "adapters");
        // config.txt: extAdapter=null names AdapterExtNull, set up with the config's app id
        assertEquals(1, adapters.size());
        assertTrue(adapters.get(0) instanceof AdapterExtNull);
        assertEquals("1001", ReflectionHelpers.getField(adapters.get(0), "mLtAppId"));
    }
}
