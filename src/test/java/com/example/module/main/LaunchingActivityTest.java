/*
 * Checks the launch screen's privacy consent dialog: the clickable policy span, agreeing (the
 * consent flag is stored and the main screen opens after a delay), disagreeing (the screen
 * finishes), and that a stored flag skips the dialog on a later start.
 */
package com.example.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LaunchingActivityTest extends AppTestCase {

    @Test
    public void agreeStoresConsentAndOpensMainAfterThreeSeconds() {
        LaunchingActivity activity = Robolectric.setupActivity(LaunchingActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // the 《隐私政策》 span opens the policy page
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Exactly one clickable span is expected. Calling its onClick directly avoids having to
        // locate it by touch position.
        MyClickSpan[] spans = text.getSpans(0, text.length(), MyClickSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("Title"));

        dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(dialog.isShowing());
        // Consent is read back from the preference file named after the package, under the
        // readPermissis key; mode 0 is private.
        assertTrue(activity.getSharedPreferences(activity.getPackageName() + "_preference", 0).getBoolean("readPermissis", false));
        // The main screen is started on a delay, so the test waits for the launch screen to finish
        // before reading the intent.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesAndALaterStartSkipsTheDialog() {
        LaunchingActivity first = Robolectric.setupActivity(LaunchingActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(first.isFinishing());

        // The flag is written directly, and commit writes it before the next activity is built.
        first.getSharedPreferences(first.getPackageName() + "_preference", 0).edit().putBoolean("readPermissis", true).commit();
        // Reset so a dialog left over from the first start cannot count.
        ShadowDialog.reset();
        ActivityController<LaunchingActivity> later = Robolectric.buildActivity(LaunchingActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        later.destroy();
    }
}
