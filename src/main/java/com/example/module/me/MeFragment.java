/*
 * Runs the "me" tab: it shows the user's name, credits, rank and avatar, routes taps to other
 * screens, logs out and replaces the avatar. loadDatas creates UserInfoPresenter and
 * ChangeUserAvatarPresenter and fires the first user-info request, whose answer comes back through
 * responseUserInfo; onHiddenChanged asks again each time the tab is shown. An avatar change goes
 * through a permission check, a popup, the camera or gallery, onActivityResult, a UCrop square
 * crop into the cache directory, an upload, then setUserPhoto. imageUri, cropFileName and
 * popWindow carry state between those steps. One onClick serves the layout, the logout dialog and
 * the popup.
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.ChangeAvatarCallback;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.ChangeUserAvatarPresenter;
import com.example.module.me.presenter.UserInfoPresenter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * Plays three roles: click listener for its own views, the tip dialog and the popup; receiver of
 * user-info and logout results; receiver of avatar upload and set results.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener,
        UserInfoInterface, ChangeAvatarCallback {
    //我的学分
    private LinearLayout personalStudyScoreLL;
    private LinearLayout personalCourseLL;
    private LinearLayout personalExamLL;
    private LinearLayout personalxueshiL;
    private TextView personalStudyScoreTV;
    private TextView personalCourseTV;
    private TextView personalExamTV;
    private TextView personalGuideTV;
    private TextView personalFeedbackTV;
    private TextView personalxueshiTV;
    private TextView personalSetTV;
    private TextView personalDownTV;
    //常见问题
    private LinearLayout personalGuideLL;
    //意见反馈
    private LinearLayout personalFeedbackLL;
    private LinearLayout editDataLat;
    //设置
    private LinearLayout personalSetLL;
    //我的下载
    private LinearLayout personalDownLL;
    private TextView personalUserNameTv;
    private TextView personalNeedCreditTv;
    private TextView personalTotalCreditTv;
    private TextView personalScoreRankTv;
    private Button quitBtn;
    private PopupWindow popWindow;
    private ImageView scanloginIv;
    /**
     * 定义头像文件的Uri和裁剪输出的名称
     */
    private Uri imageUri;
    /**
     * Set in cropPhoto and read again in the UCrop result branch to rebuild the same cache file,
     * so a new crop must not start before the last result is handled.
     */
    private String cropFileName;

    private UserInfoPresenter userInfoPresenter;

    /**
     * ALBUM_REQUEST_CODE and TAKE_PICTURE tag the gallery and camera launches; the crop result
     * instead arrives under UCrop.REQUEST_CROP.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int TAKE_PICTURE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private RelativeLayout relativeLayout;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_cancel;
    /**
     * Handed to AlertDialogUtils.show401Dialog and dismissed, when non-null, in onDestroy and
     * responseLoginOut.
     */
    AlertDialog alertDialog;


    private ImageView myAvatarIv;
    private ImageView messageIv;
    private ChangeUserAvatarPresenter changeUserAvatarPresenter;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initViews() {



        // initViews reads everything through getView(), so it needs the view returned by
        // onCreateView; called earlier, getView() is null.
        messageIv = getView().findViewById(R.id.messageIv);
        personalDownTV = getView().findViewById(R.id.personalDownTV);
        myAvatarIv = getView().findViewById(R.id.myAvatarIv);
        personalDownLL = getView().findViewById(R.id.personalDownLL);
        personalNeedCreditTv = getView().findViewById(R.id.personalNeedCreditTv);
        personalTotalCreditTv = getView().findViewById(R.id.personalTotalCreditTv);
        personalScoreRankTv = getView().findViewById(R.id.personalScoreRankTv);

        personalStudyScoreLL = getView().findViewById(R.id.personalStudyScoreLL);
        personalCourseLL = getView().findViewById(R.id.personalCourseLL);
        personalExamLL = getView().findViewById(R.id.personalExamLL);
        personalxueshiL = getView().findViewById(R.id.personalxueshiL);
        personalGuideLL = getView().findViewById(R.id.personalGuideLL);
        personalFeedbackLL = getView().findViewById(R.id.personalFeedbackLL);
        personalSetLL = getView().findViewById(R.id.personalSetLL);
        personalUserNameTv = getView().findViewById(R.id.personalUserNameTv);
        quitBtn = getView().findViewById(R.id.quitBtn);
        scanloginIv = getView().findViewById(R.id.scanloginIv);
        personalStudyScoreTV = getView().findViewById(R.id.personalStudyScoreTV);
        personalCourseTV = getView().findViewById(R.id.personalCourseTV);
        personalExamTV = getView().findViewById(R.id.personalExamTV);
        personalxueshiTV = getView().findViewById(R.id.personalxueshiTV);
        personalGuideTV = getView().findViewById(R.id.personalGuideTV);
        personalFeedbackTV = getView().findViewById(R.id.personalFeedbackTV);
        personalSetTV = getView().findViewById(R.id.personalSetTV);
        editDataLat = getView().findViewById(R.id.editDataLat);
        // Order matters: setTextFace also styles quitBtn, which is bound above; moving these calls
        // before that binding would throw a NullPointerException.
        setTextFace(personalStudyScoreTV);
        setTextFace(personalCourseTV);
        setTextFace(personalExamTV);
        setTextFace(personalxueshiTV);
        setTextFace(personalGuideTV);
        setTextFace(personalDownTV);
        setTextFace(personalFeedbackTV);
        setTextFace(personalSetTV);

        // Every click target sends its clicks to this fragment's onClick, which tells them apart
        // by view id.
        personalDownLL.setOnClickListener(this);
        scanloginIv.setOnClickListener(this);
        myAvatarIv.setOnClickListener(this);
        personalStudyScoreLL.setOnClickListener(this);
        personalCourseLL.setOnClickListener(this);
        personalExamLL.setOnClickListener(this);
        personalxueshiL.setOnClickListener(this);
        personalGuideLL.setOnClickListener(this);
        personalFeedbackLL.setOnClickListener(this);
        personalSetLL.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        quitBtn.setOnClickListener(this);
        editDataLat.setOnClickListener(this);

        // The yes listener is this fragment, so the dialog's confirm click also lands in onClick;
        // the tv_yes branch there is the one that calls loginOut.
        tipDialog = new TipDialog.Builder(getContext())
                .setYesClickListener(this)
                .setStrContent("是否退出")
                .create();


    }

    /**
     * 设置字体
     *
     * @param tv
     */
    private void setTextFace(TextView tv) {
        // createFromAsset reads the font from the assets root on every call, so each of the eight
        // calls builds a new Typeface; a missing asset throws a RuntimeException.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "FZSSJW_0.TTF");
        tv.setTypeface(tf);
        quitBtn.setTypeface(tf);
    }

    private TipDialog tipDialog;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches user data whenever a hide/show switch brings the tab back, so credits and rank
        // changed elsewhere show up; it relies on loadDatas having already created
        // userInfoPresenter.
        if (!hidden) {
            userInfoPresenter.getUserInfoRequest();
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadDatas() {

        // Both presenters get this fragment as their callback target and the holding activity as
        // context.
        userInfoPresenter = new UserInfoPresenter(this, getHoldingActivity());
        userInfoPresenter.getUserInfoRequest();
        // Must exist before any avatar result comes back, since onActivityResult and
        // onUploadUserPhotoSuc call it without a null check.
        changeUserAvatarPresenter = new ChangeUserAvatarPresenter(this, getHoldingActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        // Ids from the layout, the dialog and the popup share this dispatch, so they must stay
        // distinct from one another.
        int viewId = view.getId();
        if (viewId == R.id.personalStudyScoreLL) {//我的学分

            Intent intent_credit = new Intent(getContext(), MyCreditsActivity.class);
            getContext().startActivity(intent_credit);
        } else if (viewId == R.id.personalCourseLL) {//我的课程

            Intent intent_mycourse = new Intent(getContext(), MyCourseActivity.class);
            getContext().startActivity(intent_mycourse);
        } else if (viewId == R.id.personalExamLL) {//考试与证书
            // ARouter resolves these path strings at run time, so a mistyped path fails only when
            // the user taps, not at compile time.
            ARouter.getInstance().build("/exam/OnLineExamActivity")
                    .navigation();
        } else if (viewId == R.id.personalxueshiL) {//我的学时

            ARouter.getInstance()
                    .build("/me/ClassHourFileActivity")
                    .navigation();
        } else if (viewId == R.id.personalFeedbackLL) {//意见反馈
            Intent intent_feedback = new Intent(getContext(), FeedbackActivity.class);

            getContext().startActivity(intent_feedback);
        } else if (viewId == R.id.personalSetLL) {//设置
            Intent intent_set = new Intent(getContext(), SetActivity.class);
            getContext().startActivity(intent_set);
        } else if (viewId == R.id.quitBtn) {//退出登录
            // This only asks for confirmation; logout itself starts from the tv_yes branch.
            tipDialog.show();

        } else if (viewId == R.id.tv_yes) {
            // Sends MacUtil.getAdresseMAC's value and the stored sign; on success the presenter
            // calls back responseLoginOut.
            userInfoPresenter.loginOut(MacUtil.getAdresseMAC(getHoldingActivity())
                    , User.getInstance().getSign());
        } else if (viewId == R.id.myAvatarIv) {
            // All three permissions are asked for at once; the popup opens only when every one is
            // granted, a partial grant does nothing, and a refusal shows the toast.
            XXPermissions.with(this)
                    .permission(Permission.CAMERA)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                showPopupWindow(view,
                                        "拍照",
                                        "从图库选择");
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.showLongToast("你已拒绝相机权限或文件管理权限，无法使用头像上传功能，如需开启，请前往手机设置界面打开相机权限或文件管理权限");

                        }
                    });
        } else if (viewId == R.id.scanloginIv) {
            if (User.getInstance().isLogin()) {
                // The scanner starts from the holding activity with REQUEST_SCAN_CODE, and this
                // fragment's REQUEST_SCAN_CODE branch does nothing with a result.
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(getHoldingActivity(), REQUEST_SCAN_CODE);
            } else {
                ARouter.getInstance().build("/main/LoginActivity").navigation();
            }
        } else if (viewId == R.id.editDataLat) {
            Intent intent = new Intent(getHoldingActivity(), ChangeUserInfoActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.personalDownLL) {
            // Downloads need both storage permissions; as with the avatar, the screen opens only
            // when all are granted.
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                ARouter.getInstance().build("/down/DownVideoActivity").navigation();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.showLongToast("你已拒绝文件管理权限，无法使用我的下载功能，如需开启，请前往手机设置界面打开文件管理权限");

                        }
                    });
        } else if (viewId == R.id.messageIv) {
            ARouter.getInstance()
                    .build("/home/MessageActivity")
                    .navigation();
        } else if (viewId == R.id.first) {
            // The "first" item carries the camera label set in showPopupWindow and "second" the
            // gallery label; each closes the popup after launching.
            getCameraFromAlbm();
            popWindow.dismiss();

        } else if (viewId == R.id.second) {
            getPicFromAlbm();
            popWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the fragment and leaking its window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 获取用户信息响应
     */
    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {

        personalUserNameTv.setText(userInfoBean.getUsername());
        personalNeedCreditTv.setText(userInfoBean.getNeedCredit());
        personalScoreRankTv.setText(userInfoBean.getScoreRank());
        personalTotalCreditTv.setText(userInfoBean.getTotalCredit());
        // The same icon is the placeholder while loading and the fallback on failure; dontAnimate
        // skips the crossfade.
        Glide.with(getActivity())
                .load(userInfoBean.getUserPhoto())
                .placeholder(R.mipmap.icon_photo)
                .dontAnimate()
                .error(R.mipmap.icon_photo)
                .into(myAvatarIv);

    }

    /**
     * 用户退出成功
     */
    @Override
    public void responseLoginOut() {
        // The cleared session is saved before routing to login, and the holding activity is
        // finished so Back cannot return to this tab.
        User.getInstance().reset();
        User.getInstance().save();
        ARouter.getInstance().build("/main/LoginActivity").navigation();
        getHoldingActivity().finish();
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    //改变头像
    @Override
    public void onUploadUserPhotoSuc(String photoUrl) {
        // Avatar change is two requests: the file upload returns a photo URL, then that URL is
        // bound to the user.
        changeUserAvatarPresenter.setUserPhoto(photoUrl);
    }

    @Override
    public void onUploadUserPhotoFail(int type, String message) {
        // A 401 opens the shared login-expired dialog; any other failure just shows the server
        // message.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this.getContext(), true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void onSetUserPhotoSuc(String photoUrl) {
        ToastUtils.showShortToast("头像修改成功");
        Log.e("onSetUserPhotoSuc", Constants.AVATAR_HEAD + photoUrl);
        // The full address is the AVATAR_HEAD prefix plus the returned name; saving it lets other
        // screens read the new photo from User.
        User.getInstance().setUserPhoto(Constants.AVATAR_HEAD + photoUrl);
        User.getInstance().save();
        Glide.with(getHoldingActivity()).load(Constants.AVATAR_HEAD + photoUrl).into(myAvatarIv);
    }

    @Override
    public void onSetUserPhotoFail(int type, String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSetUserPhotoError(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * 100 keeps the scan request apart from codes 1 and 2.
     */
    private final int REQUEST_SCAN_CODE = 100;

    // 处理回调结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_SCAN_CODE:
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // ACTION_PICK returns the chosen image's content URI as the intent data, and
                    // that URI becomes the crop source.
                    Uri uri = intent.getData();
                    cropPhoto(uri);
                }
                break;

            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote into imageUri because of EXTRA_OUTPUT and may return no
                    // data intent, so the stored URI is used.
                    cropPhoto(imageUri);
                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // Rebuilds the same path cropPhoto gave UCrop as destinationUri, the cache
                    // directory plus cropFileName, and uploads that file with "ImageUser" as the
                    // second argument.
                    changeUserAvatarPresenter.uploadUserPhoto(
                            new File(getContext().getCacheDir(), cropFileName), "ImageUser");
                }
            default:
                break;
        }
    }

    /**
     * 打开相册
     */
    private void getPicFromAlbm() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);

    }

    /**
     * 打开照相机
     */
    private void getCameraFromAlbm() {
        // Photos go into a "trainingapp" folder at the external storage root; mkdirs also creates
        // any missing parent folders.
        String path = Environment.getExternalStorageDirectory() + "/" + "trainingapp" + "/";
        File rootFile = new File(path);
        if (!rootFile.exists()) {   //判断文件是否存在，如果不存在就创建这个文件夹
            rootFile.mkdirs();  //创建多级目录
        }

        // The name comes from the current time formatted as fourteen digits, so two shots in the
        // same second reuse one file name.
        String fileName = TimeUtil.getNowTime("yyyyMMddhhmmss");
        //创建文件存储位置
        File file = new File(path + fileName + ".jpg");
        imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", file);
        //开始启动相机，并将拍摄的照片存到创建的文件位置中
        Intent intent = new Intent();
        // Grants the camera app read access to the content URI carried in the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * 裁剪照片
     */
    private void cropPhoto(Uri uri) {

        // The crop goes to the app cache directory under a time-stamped name; the options below
        // fix a square box, allow zooming up to 3x, hide the bottom controls and set the bar
        // colours.
        UCrop.Options options = new UCrop.Options();
        //创建一个文件保存裁剪的照片
        cropFileName = "crop_cache" + TimeUtil.getNowTime("yyyyMMddhhmmss") + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(getContext().getCacheDir(), cropFileName));

        UCrop uCrop = UCrop.of(uri, destinationUri);
        options.withAspectRatio(1, 1);//设置裁剪框的比例
        options.setToolbarTitle("裁剪");//标题
        options.setMaxScaleMultiplier(3); //图片最大的缩放倍数
        options.setHideBottomControls(true); //隐藏底部按钮
        options.setToolbarColor(Color.parseColor("#B2000C"));
        options.setStatusBarColor(Color.parseColor("#B2000C"));
        uCrop.withOptions(options);
        // Started with this fragment, so the result returns to this fragment's onActivityResult
        // under UCrop.REQUEST_CROP.
        uCrop.start(getContext(), this);
    }

    /**
     * 显示PopupWindow
     *
     * @param linearLayout 显示父布局的父
     * @param str1         第一个按钮文本
     * @param str2         第二个按钮文本
     */
    public void showPopupWindow(View linearLayout, String str1, String str2) {
        // The popup is built once and reused; str1 and str2 only take effect on the first call,
        // and later calls keep the first labels.
        if (popWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_photo, null);
            // Full-screen size lets the rl_dismiss background catch taps outside the buttons, and
            // focusable lets Back close it.
            popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            //引用初始化
            initPop(view, str1, str2);
            //动画弹出
            popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            // A non-null background is what lets outside taps and Back dismiss a PopupWindow on
            // older Android versions.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //popWindow出现在父布局的中间
        popWindow.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 引用初始化
     */
    public void initPop(View view, String str1, String str2) {
        // Tapping rl_dismiss or cancel closes the popup here, while first and second go through
        // the fragment's onClick, which starts the camera or gallery.
        relativeLayout = view.findViewById(R.id.rl_dismiss);
        tv_first = view.findViewById(R.id.first);
        tv_second = view.findViewById(R.id.second);
        tv_cancel = view.findViewById(R.id.cancel);
        tv_first.setText(str1);
        tv_second.setText(str2);
        tv_cancel.setText("取消");
        tv_first.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }
}
