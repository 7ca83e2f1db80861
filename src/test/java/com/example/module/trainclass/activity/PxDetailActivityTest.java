/*
 * Robolectric tests that drive the training-class detail screen against the stub API server. Each
 * test logs in as needed, opens the activity with a class id and waits for the detail and sign
 * list to load. It then clicks views and checks labels, toasts, dialogs and started intents.
 * Helpers read view text, capture the toast raised by a click, query enrolment status straight
 * from the data source to confirm the server changed, and count signed slots in a sign row. The
 * tests rely on seed data: for the default login, class 1 starts unjoined and class 2 is enrolled.
 * One test replaces the shared server, and another repoints the api.server property.
 */
package com.example.module.trainclass.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.bean.User;
import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;
import com.example.stub.server.StubApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class PxDetailActivityTest extends AppTestCase {

    /**
     * Toast expected when the scan or sign-detail entry is tapped while enrolment awaits audit;
     * the comment, exam and course entries show a shorter message instead (see the auditing loop
     * below).
     */
    private static final String REVIEWING = "当前培训班报名审核中，暂不能签到或签退";

    /**
     * Returns only once both the sign list adapter and pxbInfo are set, so callers can read either
     * one straight away without racing the load.
     */
    private static PxDetailActivity open(int pxbId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PxDetailActivity.class).putExtra("PXB_ID", pxbId);
        PxDetailActivity activity = Robolectric.buildActivity(PxDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.signLv.getAdapter() != null && activity.pxbInfo != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Resets the toast shadow first, so a null result means this click raised no toast and an
     * earlier toast cannot be mistaken for it.
     */
    private static String toastAfterClick(View view) {
        ShadowToast.reset();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Asks the server for the class status through the real data source instead of the screen,
     * which proves that an enrol or cancel actually reached the server.
     */
    private static String serverStatus(int pxbId) {
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals, but it still needs to hand the result back.
        PxbInfo[] info = new PxbInfo[1];
        new PxbDataSource().getPxbDetailInfo(pxbId, new PxbInterface.LoadPxbDetailCallBack() {
            @Override
            public void loadDetailsInfoSuccess(PxbInfo pxbInfo) {
                info[0] = pxbInfo;
            }

            @Override
            public void loadDetailsInfoError(int type, String message) {
                // Turns a load error into a test failure, so the status assertions are never made
                // against a missing detail.
                throw new AssertionError(message);
            }
        });
        waitFor(() -> info[0] != null);
        return info[0].getStatus();
    }

    /**
     * Counts how many of a row's four slots (morning in/out, afternoon in/out) read as signed,
     * giving 0 to 4; for example, a day with only the morning sign-in done yields 1.
     */
    private static int signedSlots(View row) {
        int n = 0;
        for (int id : new int[]{R.id.amInStateTv, R.id.amOutStateTv, R.id.pmInStateTv, R.id.pmOutStateTv}) {
            n += "已签".equals(text(row, id)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void unjoinedClassShowsDetailEnrolsThroughProfileDialogAndCancels() {
        login();
        PxDetailActivity activity = open(1);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The seed dates are relative to today, so the expected range is rebuilt the same way:
        // start at today+7 and end at today+9, both in dotted yyyy.MM.dd form.
        assertEquals(LocalDate.now().plusDays(7).format(f) + " - " + LocalDate.now().plusDays(9).format(f),
                activity.pxDateTv.getText().toString());
        assertEquals("区委党校三楼报告厅", activity.pxAddressTv.getText().toString());
        assertEquals("新录用公务员", activity.pxObjTv.getText().toString());
        assertEquals("初任培训", activity.pxPlanTv.getText().toString());
        assertEquals("系统学习公务员法律法规、公文写作和政务服务礼仪。", activity.descriptionTv.getText().toString());
        assertEquals("报名", activity.signBtn.getText().toString());
        assertEquals(0, activity.signLv.getAdapter().getCount());

        activity.signBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("姓名：张三", text(content, R.id.dialog_name));
        assertEquals("部门：区委组织部", text(content, R.id.dialog_group));
        assertEquals("手机：13800000001", text(content, R.id.dialog_mobile));
        assertEquals("身份证号：440600199001010011", text(content, R.id.dialog_idnumber));
        // Tapping modify starts the edit-profile screen but must leave the dialog open, so the
        // user can still confirm afterwards.
        content.findViewById(R.id.btn_modify).performClick();
        Intent modify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.module.me.activity.ChangeUserInfoActivity", modify.getComponent().getClassName());
        assertEquals("LOGIN", modify.getStringExtra("TYPE"));
        assertTrue(dialog.isShowing());

        content.findViewById(R.id.btn_confim).performClick();
        assertFalse(dialog.isShowing());
        // The button is disabled while a request is in flight, so becoming enabled again marks
        // that the enrol call has finished.
        waitFor(() -> activity.signBtn.isEnabled());
        assertEquals("报名成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("取消报名", activity.signBtn.getText().toString());
        assertEquals("UnAudit", serverStatus(1));
        assertEquals(REVIEWING, toastAfterClick(activity.scannerRat));

        // Reset so the null check below proves that cancelling opens no confirmation dialog.
        ShadowDialog.reset();
        activity.signBtn.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> activity.signBtn.isEnabled());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("报名", activity.signBtn.getText().toString());
        assertEquals("UnJoin", serverStatus(1));
        // After cancelling, the button is back in enrol mode, so tapping it shows the profile
        // dialog again.
        activity.signBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void entriesAreGatedByTheServersEnrolmentStatus() {
        login("lisi", "654321");
        PxDetailActivity unjoined = open(2);
        for (View entry : new View[]{unjoined.scannerRat, unjoined.signDetailLat, unjoined.findViewById(R.id.plLL),
                unjoined.findViewById(R.id.ksLL), unjoined.findViewById(R.id.kkLL)}) {
            assertEquals("请先报名", toastAfterClick(entry));
        }
        ShadowToast.reset();
        // Item clicks on the sign list are gated as well; null view and zero position and id are
        // enough because only the gate's toast is checked.
        unjoined.signLv.performItemClick(null, 0, 0);
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());

        PxDetailActivity auditing = open(1);
        assertEquals("取消报名", auditing.signBtn.getText().toString());
        assertEquals(REVIEWING, toastAfterClick(auditing.scannerRat));
        assertEquals(REVIEWING, toastAfterClick(auditing.signDetailLat));
        for (int id : new int[]{R.id.plLL, R.id.ksLL, R.id.kkLL}) {
            assertEquals("当前培训班报名审核中", toastAfterClick(auditing.findViewById(id)));
        }
        // None of the gated taps above may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signInTakesALocationFixThenSignsWithTheScanResult() {
        login();
        PxDetailActivity activity = open(2);
        assertEquals("取消报名", activity.signBtn.getText().toString());
        // Inflates row 0 by hand; on this screen the row hides its date and none of its slots are
        // signed yet.
        View preview = activity.signLv.getAdapter().getView(0, null, activity.signLv);
        assertEquals(View.GONE, preview.findViewById(R.id.signDateTv).getVisibility());
        assertEquals("08:00-09:00", text(preview, R.id.amInTimeTv));
        assertEquals(0, signedSlots(preview));

        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the click, so the activity can start
        // location updates without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setAltitude(35);
        fix.setSpeed(1);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8); // AMap drops a fix without satellites as mocked
        fix.setExtras(extras);
        // AMap passes a GPS fix on only once its 2 s interval has passed on the device clock
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.scannerRat.performClick();
        // The fix is re-sent on each poll because the SDK may not be listening yet when polling
        // starts; the loop stops once the private latitude field changes from 0.0.
        waitFor(() -> {
            shadowOf(lm).simulateLocation(fix);
            return field(activity, "latitude") != 0.0;
        });
        assertEquals(48.85, field(activity, "latitude"), 1e-9);
        assertEquals(2.35, field(activity, "longitude"), 1e-9);
        // Getting a fix must not start the scanner activity in this environment.
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowToast.reset();
        // Request code 100 with RESULT_OK and result_type 1 stands in for a successful scan.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result_type", 1));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        activity.signDetailLat.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), intent.getComponent().getClassName());
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.signDetailLv);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Signed slots expected per listed day: yesterday 3, today 1 (the sign-in just made),
        // tomorrow 0.
        int[] signed = {3, 1, 0};
        for (int day = 0; day < 3; day++) {
            View row = adapter.getView(day, null, list);
            // Row day maps to today plus (day - 1), so rows 0, 1 and 2 are yesterday, today and
            // tomorrow, in ISO form; unlike the preview, the date is visible here.
            assertEquals(LocalDate.now().plusDays(day - 1).toString(), text(row, R.id.signDateTv));
            assertEquals(View.VISIBLE, row.findViewById(R.id.signDateTv).getVisibility());
            assertEquals(signed[day], signedSlots(row));
        }
    }

    @Test
    public void badScanResultsAndServerRefusalsOnlyToast() {
        login();
        PxDetailActivity activity = open(2);
        ShadowToast.reset();
        activity.onActivityResult(100, Activity.RESULT_CANCELED, new Intent().putExtra("result_type", 1));
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result_type", 0));
        assertEquals("解析二维码失败,请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent());
        assertEquals("解析二维码失败,请扫描正确的二维码", ShadowToast.getTextOfLatestToast());

        // Today has four slots and none are signed at the start, so attempts one to four succeed
        // and the fifth gets the all-signed-today toast that is asserted after the loop.
        for (int i = 0; i < 5; i++) {
            ShadowToast.reset();
            activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result_type", 1));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("今天已全部签到", ShadowToast.getTextOfLatestToast());

        // a cancel request that fails leaves the button usable
        System.setProperty("api.server", "http://127.0.0.1:1");
        // The server address was pointed just above at port 1 on loopback, so the cancel request
        // cannot connect and should end in the network-error toast.
        ShadowToast.reset();
        activity.signBtn.performClick();
        waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.signBtn.isEnabled());
    }

    @Test
    public void classWithoutSignInOrAuditHidesThoseEntriesAndShowsOddDatesAsSent() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject training = seed.getAsJsonArray("Trainings").get(0).getAsJsonObject();
        training.addProperty("TrainingBaseTypeId", "1");
        training.addProperty("AuditFlag", "false");
        training.addProperty("Description", "");
        training.addProperty("StartDate", "");
        training.addProperty("EndDate", "2025/03/09");
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The restarted server replaces the shared field, and api.server is updated to match, so
        // every later request goes to the modified data.
        server = StubApiServer.start(0, file);
        System.setProperty("api.server", server.url());
        login();
        PxDetailActivity activity = open(1);
        // With this type and audit flag, the scan, sign-detail and enrol entries are all hidden.
        assertEquals(View.GONE, activity.scannerRat.getVisibility());
        assertEquals(View.GONE, activity.signDetailLat.getVisibility());
        assertEquals(View.GONE, activity.signBtn.getVisibility());
        // An empty description falls back to a placeholder text.
        assertEquals("无", activity.descriptionTv.getText().toString());
        // An empty start date and a slash-form end date are shown as they are, joined by " - ",
        // and are not reformatted like the dated class in the first test.
        assertEquals(" - 2025/03/09", activity.pxDateTv.getText().toString());
    }

    @Test
    public void notLoggedInShowsTheLoginExpiredDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PxDetailActivity.class).putExtra("PXB_ID", 2);
        PxDetailActivity activity = Robolectric.buildActivity(PxDetailActivity.class, intent).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(dialog).getMessage().toString());
        assertNull(activity.pxbInfo);
        activity.signBtn.performClick(); // no detail yet: nothing to enrol in
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Let queued main-looper work run so the login screen start is recorded before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("com.example.module.main.Login.view.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(User.getInstance().isLogin());
    }

    /**
     * Reads a private double field of the activity by reflection, and turns a missing or
     * inaccessible field into a test failure.
     */
    private static double field(PxDetailActivity activity, String name) {
        try {
            java.lang.reflect.Field f = PxDetailActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.getDouble(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
