/*
 * Drives the Me page inside MainActivity: the user info it shows, the rows that open other
 * screens, quitting after a confirmation, and changing the avatar from the album or camera through
 * uCrop to an upload. Every test starts with openMe, which logs in, opens the Me tab and waits for
 * the user name. serverUserInfo asks the server directly, to check what it stored. choose and then
 * crop walk the avatar flow in that order, and each takes the next started-for-result intent.
 */
package com.example.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.AppTestCase;
import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public class MeFragmentTest extends AppTestCase {

    /**
     * Image bytes written both as the picked album file and as uCrop's output, so the upload has a
     * real image to send.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPwmvAIK2IYWhIAOU1vAccFRq8AAAAASUVORK5CYII=");

    private MainActivity openMe() {
        login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab id comes from the main module's R, while the Me page's view ids come from this
        // module's R.
        activity.findViewById(com.example.module.main.R.id.tabMeTv).performClick();
        // The name appearing means the first user-info response has been applied to the page.
        waitFor(() -> "张三".equals(text(activity, R.id.personalUserNameTv)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String startedClass(Activity activity) {
        // Takes the next started intent off the queue, so each click must be checked before the
        // next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** GetUserInfo through the app's presenter with the sign User holds now. */
    private static UserInfoBean serverUserInfo(Activity activity) {
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        // Reset so a refusal toast can end the wait below; the method then returns null, as it
        // does after logout when the old sign is reused.
        ShadowToast.reset();
        new UserInfoPresenter(new UserInfoInterface() {
            @Override
            public void responseUserInfo(UserInfoBean bean) {
                info.set(bean);
            }

            @Override
            public void responseLoginOut() {
            }
        }, activity).getUserInfoRequest();
        waitFor(() -> info.get() != null || ShadowToast.getTextOfLatestToast() != null);
        return info.get();
    }

    @Test
    public void showsUserInfoAndRowsOpenTheirScreens() {
        MainActivity activity = openMe();
        assertEquals("50", text(activity, R.id.personalNeedCreditTv));
        assertEquals("32.5", text(activity, R.id.personalTotalCreditTv));
        assertEquals("12", text(activity, R.id.personalScoreRankTv));

        activity.findViewById(R.id.personalStudyScoreLL).performClick();
        assertEquals(MyCreditsActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.personalCourseLL).performClick();
        assertEquals(MyCourseActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.personalFeedbackLL).performClick();
        assertEquals(FeedbackActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.personalSetLL).performClick();
        assertEquals(SetActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.editDataLat).performClick();
        assertEquals(ChangeUserInfoActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void quitAsksThenLogsOutOnTheServerAndOpensLogin() {
        MainActivity activity = openMe();
        String token = User.getInstance().getSign();

        activity.findViewById(R.id.quitBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_no).performClick();
        // settle runs any posted work, so the unchanged login and screen state below are
        // meaningful.
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(User.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.quitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(activity::isFinishing);
        // Login is started through the application context, so the intent is read from the
        // application's shadow.
        Intent loginIntent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // Rebuilding the user shows that logging out also cleared the saved login and sign.
        User.setInstance(null);
        assertFalse(User.getInstance().isLogin());
        assertNull(User.getInstance().getSign());

        // The old sign is put back to show the server no longer accepts it once the user has quit.
        User.getInstance().setSign(token);
        assertNull(serverUserInfo(activity));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        // the login screen is now the only screen: logging in again opens the main screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        submit(login, "zhangsan", "123456");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Grants the permissions, taps the avatar and the popup's button: the request it started. */
    private static ShadowActivity.IntentForResult choose(MainActivity activity, int button) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted first, so the avatar tap opens the popup instead of asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.myAvatarIv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The tests use the first button for the camera and the second for the album. Choosing
        // either one dismisses the popup.
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Checks uCrop was started on the input, writes its output file and delivers the crop result. */
    private static void crop(MainActivity activity, Uri input) throws Exception {
        // After the pick or capture result is handled, the next started-for-result intent must be
        // the uCrop request.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(input, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Nothing runs uCrop here, so the test writes the cropped image itself to the output path,
        // which must be in the cache dir.
        File cropped = new File(output.getPath());
        assertEquals(activity.getCacheDir(), cropped.getParentFile());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(PNG);
        }
        ShadowToast.reset();
        // Delivers the result as uCrop would, carrying the output Uri, which should trigger the
        // upload; toasts are reset first so the wait sees only the upload's.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    @Test
    public void avatarFromAlbumIsUploadedSetAndSaved() throws Exception {
        MainActivity activity = openMe();
        ShadowActivity.IntentForResult pick = choose(activity, R.id.second);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(PNG);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(activity, Uri.fromFile(picked));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        String photo = User.getInstance().getUserPhoto();
        // The stored photo is AVATAR_HEAD followed by the user id, an underscore, digits and .jpg,
        // for example AVATAR_HEAD + "1001_42.jpg".
        assertTrue(photo, photo.matches(Pattern.quote(Constants.AVATAR_HEAD) + "1001_\\d+\\.jpg"));
        User.setInstance(null);
        assertEquals(photo, User.getInstance().getUserPhoto());
        String name = photo.substring(Constants.AVATAR_HEAD.length());
        // The server reports its own address plus the user image upload folder plus the same file
        // name, so the local and server records match.
        assertEquals(server.url() + "/Content/Upload/Image/User/" + name, serverUserInfo(activity).getUserPhoto());
    }

    @Test
    public void avatarRefusalCameraAndExpiredLogin() throws Exception {
        MainActivity activity = openMe();
        // Without granted permissions the tap requests them; denying every one shows the refusal
        // toast.
        activity.findViewById(R.id.myAvatarIv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One denied result for each requested permission, so the arrays passed back have matching
        // lengths.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("你已拒绝相机权限或文件管理权限"));

        ShadowActivity.IntentForResult capture = choose(activity, R.id.first);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is told to write through the app's FileProvider, and that same Uri is later
        // expected as uCrop's input.
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.app.fileProvider", photo.getAuthority());
        // The result data is null because the camera writes to the EXTRA_OUTPUT Uri rather than
        // returning data.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // The server refuses this sign, so the upload after the crop raises the expired-login
        // dialog.
        User.getInstance().setSign("EXPIRED");
        crop(activity, photo);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(expired).getMessage().toString());
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's logout runs after the click returns, so the test waits for it
        // before checking the login start.
        waitFor(() -> !User.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
