/*
 * Checks that the two-button contents conf_certify and exit_certify are "confirm|certify_btn" and
 * "quit|certify_btn", built from the same resource strings as the single labels.
 */
package com.talrovio.onesdk.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.talrovio.yjzm.gf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ButtonLabelsTest {

    /** AntiAddictionDialog splits btn_content on '|' and acts only on labels equal to these strings. */
    @Test
    public void twoButtonContentsAreMadeOfTheLabelsTheDialogKnows() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String certify = res.getString(R.string.certify_btn);
        assertEquals(res.getString(R.string.confirm) + "|" + certify, res.getString(R.string.conf_certify));
        assertEquals(res.getString(R.string.quit) + "|" + certify, res.getString(R.string.exit_certify));
    }
}
