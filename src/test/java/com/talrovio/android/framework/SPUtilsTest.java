/*
 * Checks that SPUtils.getInstance(name) reads and writes the private SharedPreferences file of
 * that name, by comparing against direct getSharedPreferences reads, and that missing keys fall
 * back to defaults.
 */
package com.talrovio.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talrovio.android.framework.common.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    /** Each name is its own preferences file. */
    @Test
    public void valuesLiveInTheFileOfTheirName() {
        Application app = RuntimeEnvironment.getApplication();
        os.Ext.init(app, app);

        // A boolean and an int go into the same file; the key text is used as is.
        SPUtils.getInstance("ONESDK_EXPIRED").put("have_agree_privacy_1.0.0", true);
        SPUtils.getInstance("ONESDK_EXPIRED").put("pp_v", 3);
        SPUtils.getInstance("splash_name_file").put("splash_name_key", "s");

        // Read without SPUtils, which proves the data sits in the private file named
        // ONESDK_EXPIRED.
        assertTrue(app.getSharedPreferences("ONESDK_EXPIRED", Context.MODE_PRIVATE)
                .getBoolean("have_agree_privacy_1.0.0", false));
        assertEquals(3, SPUtils.getInstance("ONESDK_EXPIRED").getInt("pp_v", 0));
        // The same key is absent from another file, so the default false comes back.
        assertFalse(SPUtils.getInstance("splash_name_file").getBoolean("have_agree_privacy_1.0.0", false));
        assertEquals("s", app.getSharedPreferences("splash_name_file", Context.MODE_PRIVATE)
                .getString("splash_name_key", null));
        // getString without a default gives an empty string, not null, for a missing key.
        assertEquals("", SPUtils.getInstance("ONESDK_EXPIRED").getString("splash_name_key"));

        // remove drops the key, and the read falls back to the empty string again.
        SPUtils.getInstance("splash_name_file").remove("splash_name_key");
        assertEquals("", SPUtils.getInstance("splash_name_file").getString("splash_name_key"));
    }
}
