/*
 * Shows one training class's details, lets the user enrol in it or cancel, and runs location-based
 * check-in. onCreate sets up the one-shot location client, reads the class id, binds the views and
 * click handlers, and creates the presenter. Each onResume asks the presenter for the details and
 * the check-in list, and the presenter answers through the View callbacks. loadDetailsInfoSuccess
 * stores the class and calls loadViews, which turns its status text into the int status field;
 * that field gates the scan, check-in list, assessment, exam, course and enrol actions. Check-in
 * runs from permission grant, to a location fix, to the QR scanner, to onActivityResult, which
 * sends the stored coordinates.
 */
package com.example.module.trainclass.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.trainclass.R;
import com.example.module.trainclass.adapter.SignItemAdapter;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.contract.PxbDetailContract;
import com.example.module.trainclass.presenter.PxbDetailPresenter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PxDetailActivity extends BaseActivity implements PxbDetailContract.View{
    RelativeLayout backRat;
    ImageView pxDetailIv;
    TextView pxDateTv;
    TextView pxAddressTv;
    ListView signLv;
    RelativeLayout scannerRat;
    TextView pxObjTv;
    TextView descriptionTv;
    TextView pxTimeTv;
    TextView pxPlanTv;
    LinearLayout signDetailLat;
    Button signBtn;


    /**
     * Request code used to open the scanner from the location listener and matched again in
     * onActivityResult.
     */
    private final int REQUEST_SCAN_CODE = 100;
    private SignItemAdapter signItemAdapter;
    PxbInfo pxbInfo;
    /**
     * Stays -1 when the launching intent carries no PXB_ID extra, and that -1 is then sent in
     * every presenter request.
     */
    private int PXB_ID = -1;
    private PxbDetailPresenter presenter;
    private int page = 1;
    /**
     * Page size for the check-in list request; with page fixed at 1, only the first row is asked
     * for.
     */
    private int ROWS = 1;
    /**
     * Passed unchanged to the check-in list request and never reassigned here.
     */
    private boolean isToday = true;
    AlertDialog alertDialog;
    private LinearLayout ksLL,kkLL,plLL;
    private int status = 0; //0 未报名  1 是已报名 2 待审核
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private MyAMapLocationListener mAMapLocationListener; //定位监听
    private double latitude = 0.0d, longitude = 0.0d; //经纬度
    private String address; //签到地址
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxdetail);
        // Must be set before initLocation, whose privacy calls receive mContext; the location
        // listener also casts it to Activity to open the scanner.
        mContext = PxDetailActivity.this;
        initLocation();
        initDatas();
        initViews();
        initListener();
        // Creates the presenter, which has to exist before onResume makes the first requests.
        loadDatas();
    }

    @Override
    protected void onResume() {
        // Refetches on every return to the screen, so details and check-ins stay current after
        // visiting SignDetailActivity or the course, exam or profile screens.
        super.onResume();
        //获取详情信息
        presenter.getPxbDetailInfo(PXB_ID);
        //签到信息列表
        presenter.getSignListInfo(PXB_ID, isToday, page, ROWS);
    }

    public void initDatas() {
        PXB_ID = getIntent().getIntExtra("PXB_ID",-1);
    }

    public void loadDatas() {
        presenter = new PxbDetailPresenter(this);
    }

    public void initViews() {
        backRat = findViewById(R.id.backRat);
        pxDetailIv = findViewById(R.id.pxDetailIv);
        scannerRat = findViewById(R.id.scannerRat);
        signBtn = findViewById(R.id.signBtn);
        pxObjTv = findViewById(R.id.px_ObjTv);
        descriptionTv = findViewById(R.id.px_descriptionTv);
        pxTimeTv = findViewById(R.id.pxTimeTv);
        pxPlanTv = findViewById(R.id.px_PlanTv);
        pxDateTv = findViewById(R.id.px_DateTv);
        pxAddressTv = findViewById(R.id.px_AddressTv);
        signLv = findViewById(R.id.signLv);
        signDetailLat = findViewById(R.id.signDetailLat);
        plLL = findViewById(R.id.plLL);
        ksLL = findViewById(R.id.ksLL);
        kkLL = findViewById(R.id.kkLL);

        signLv.setFocusable(false);
        signLv.setClickable(false);
    }

    public void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scannerRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2){
                    showToast("当前培训班报名审核中，暂不能签到或签退");
                    return;
                }
                if (status == 0){
                    showToast("请先报名");
                    return;
                }
                // Both location permissions are asked for together; only when every one is granted
                // does location start, and the scanner opens later from the location callback.
                XXPermissions.with(PxDetailActivity.this).permission("android.permission.ACCESS_FINE_LOCATION")
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // With a partial grant, nothing happens and no message is shown.
                                if (all) {
                                    //定位成功后再打开扫码页面
                                    mLocationClient.startLocation();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.showLongToast("你已拒绝定位权限，无法使用签到功能，如需开启，请前往手机设置界面打开定位权限");
                            }
                        });
            }
        });

        // The list's focus and clicks were turned off in initViews; this handler and the
        // signDetailLat one open the same SignDetailActivity behind the same status checks.
        signLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (status == 0){
                    showToast("请先报名");
                    return;
                }
                if (status == 2){
                    showToast("当前培训班报名审核中，暂不能签到或签退");
                    return;
                }

                Intent intent = new Intent(PxDetailActivity.this,SignDetailActivity.class);
                intent.putExtra("PXB_ID",PXB_ID);
                startActivity(intent);
            }
        });
        signDetailLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 0){
                    showToast("请先报名");
                    return;
                }
                if (status == 2){
                    showToast("当前培训班报名审核中，暂不能签到或签退");
                    return;
                }
                Intent intent = new Intent(PxDetailActivity.this,SignDetailActivity.class);
                intent.putExtra("PXB_ID",PXB_ID);
                startActivity(intent);
            }
        });
        plLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0){
                    showToast("请先报名");
                    return;
                }
                if (status == 2){
                    showToast("当前培训班报名审核中");
                    return;
                }
                // The assessment and exam screens receive the class id as a string under TRAIN_ID,
                // while the course screen gets it as an int under TrainingId.
                ARouter.getInstance().build("/exam/TrainAssessListActivity")
                        .withString("TRAIN_ID", PXB_ID + "")
                        .navigation();
            }
        });
        ksLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0){
                    showToast("请先报名");
                    return;
                }
                if (status == 2){
                    showToast("当前培训班报名审核中");
                    return;
                }
                ARouter.getInstance().build("/exam/TrainExamListActivity").withString("TRAIN_ID", PXB_ID + "").navigation();
            }
        });
        kkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0){
                    showToast("请先报名");
                    return;
                }
                if (status == 2){
                    showToast("当前培训班报名审核中");
                    return;
                }
                //跳转至课程页面
                ARouter.getInstance().build("/trainclass/PxbCourseActivity").withInt("TrainingId",PXB_ID).navigation();
            }
        });
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to enrol in or cancel until the detail has loaded.
                if (pxbInfo == null) {
                    return;
                }
                // An unenrolled user sees the profile confirmation dialog first, and enrolment is
                // only sent from that dialog's confirm button; any other status text sends a
                // cancel straight away.
                if (pxbInfo.getStatus().equals("UnJoin")){
                    showChangePwdDialog(PxDetailActivity.this);
                } else {
                    // Disabled until onStudentUpSuccess, onStudentDownSuccess or onError re-enables
                    // it. This keeps one request in flight at a time.
                    signBtn.setEnabled(false);
                    // The status 1 (enrolled) and status 2 (pending review) branches both cancel,
                    // so a pending application can be withdrawn.
                    if (status == 0){
                        presenter.onStudentUp(PXB_ID);
                    } else if (status == 1){
                        presenter.onStudentDown(PXB_ID);
                    } else {
                        presenter.onStudentDown(PXB_ID);
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog that shows the current user's profile fields, so the user has
     * to either edit them or confirm. The modify button opens the profile editor without
     * dismissing the dialog. Confirm dismisses it, disables signBtn and sends enrol while status
     * is 0, or a cancel for any other status.
     */
    public void showChangePwdDialog(Activity context){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pxsignup);
        ((TextView)window.findViewById(R.id.dialog_name)).setText("姓名："+ User.getInstance().getUsername());
        ((TextView)window.findViewById(R.id.dialog_sex)).setText("性别："+ User.getInstance().getSex());
        ((TextView)window.findViewById(R.id.dialog_group)).setText("部门：" + User.getInstance().getGroupName());
        ((TextView)window.findViewById(R.id.dialog_zhiji)).setText("职级：" + User.getInstance().getGradeName());
        ((TextView)window.findViewById(R.id.dialog_zhiwu)).setText("职务：" + User.getInstance().getUserZW());
        ((TextView)window.findViewById(R.id.dialog_mobile)).setText("手机：" + User.getInstance().getMobile());
        ((TextView)window.findViewById(R.id.dialog_idnumber)).setText("身份证号：" + User.getInstance().getIdCard());


        Button btn_modify = window.findViewById(R.id.btn_modify);
        Button btn_confim = window.findViewById(R.id.btn_confim);

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_me/ChangeUserInfoActivity").withString("TYPE","LOGIN").navigation();
            }
        });

        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                signBtn.setEnabled(false);
                if (status == 0){
                    presenter.onStudentUp(PXB_ID);
                } else if (status == 1){
                    presenter.onStudentDown(PXB_ID);
                } else {
                    presenter.onStudentDown(PXB_ID);
                }
            }
        });
    }

    /**
     * Maps the server status text to status: "Join" becomes 1, "UnJoin" becomes 0, and any other
     * text becomes 2. The UnAudit text set by onStudentUpSuccess therefore also maps to 2, pending
     * review.
     */
    private void loadViews() {

        if (pxbInfo.getStatus().equals("Join")){
            status = 1;
            signBtn.setText("取消报名");
        } else if (pxbInfo.getStatus().equals("UnJoin")){
            status = 0;
            signBtn.setText("报名");
        } else {
            signBtn.setText("取消报名");
            status = 2;
        }

        Glide.with(this).load(pxbInfo.getImg()).error(R.mipmap.pxbg).placeholder(R.mipmap.pxbg).into(pxDetailIv); //图标

        // For training base type "1", the scan and check-in entries are hidden; nothing here makes
        // them visible again once hidden.
        if (!TextUtils.isEmpty(pxbInfo.getTrainingBaseTypeId()) && pxbInfo.getTrainingBaseTypeId().equals("1")){
            scannerRat.setVisibility(View.GONE);
            signDetailLat.setVisibility(View.GONE);
        }

        // Converts the server's "yyyy-MM-dd HH:mm:ss" text to "yyyy.MM.dd" for display, dropping
        // the time. A date in another form is shown as sent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date dateStartTime = getDateWithDateString(pxbInfo.getStartDate());
        Date dateEndTime = getDateWithDateString(pxbInfo.getEndDate());

        pxDateTv.setText((dateStartTime == null ? pxbInfo.getStartDate() : sdf.format(dateStartTime)) + " - "
                + (dateEndTime == null ? pxbInfo.getEndDate() : sdf.format(dateEndTime))); //时间

        pxAddressTv.setText(pxbInfo.getAddress()); //地点

        pxObjTv.setText(""+pxbInfo.getTrainingObject()); //培训对象

        pxPlanTv.setText(""+pxbInfo.getTrainingTypeName()); //培训类型

        // Both null and empty descriptions show the placeholder text.
        if (pxbInfo.getDescription() == null || "".equals(pxbInfo.getDescription())){
            descriptionTv.setText("无");
        } else descriptionTv.setText(pxbInfo.getDescription());
    }

    /**
     * Returns null when the text does not match "yyyy-MM-dd HH:mm:ss", so loadViews falls back to
     * the raw text. A new formatter is built on each call because SimpleDateFormat keeps mutable
     * parse state.
     */
    private Date getDateWithDateString(String dateString){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            //String转Date
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * The adapter is created on the first result and reused afterwards, with later lists swapped
     * in through changeDataAdapter. On the first call the list is handed over twice, once to the
     * constructor and once to changeDataAdapter.
     */
    public void setDateAdapter(List<SignData> signDataList){
        if (signItemAdapter == null){
            signItemAdapter = new SignItemAdapter(this,signDataList,false);
            signLv.setAdapter(signItemAdapter);
        }
        signItemAdapter.changeDataAdapter(signDataList);
    }

    /**
     * Left empty because loadDatas builds the presenter directly with this view.
     */
    @Override
    public void setPresenter(PxbDetailContract.Presenter presenter) {

    }

    @Override
    public void loadDetailsInfoSuccess(PxbInfo pxbInfo) {
        // A null result leaves the earlier details and button state as they were.
        if (pxbInfo == null) return;
        this.pxbInfo = pxbInfo;

        // Only the exact texts "false" and "true" change the button's visibility; any other value
        // leaves it as it is.
        if ("false".equals(pxbInfo.getAuditFlag())){
            signBtn.setVisibility(View.GONE);
        } else if ("true".equals(pxbInfo.getAuditFlag())){
            signBtn.setVisibility(View.VISIBLE);
        }

        loadViews();
    }

    @Override
    public void onSignSuccess() {
        ToastUtils.showLongToast("签到成功");
    }

    @Override
    public void loadSignInfoSuccess(List<SignData> signDataList) {
        setDateAdapter(signDataList);
    }

    /**
     * Updates local state without waiting for the next refresh: status 2 plus the UnAudit text
     * make the next tap send a cancel instead of opening the dialog.
     */
    @Override
    public void onStudentUpSuccess() {
        ToastUtils.showShortToast("报名成功，请等待审核");
        signBtn.setEnabled(true);
        signBtn.setText("取消报名");
        status = 2;
        pxbInfo.setStatus("UnAudit");
    }

    /**
     * Resets to status 0 and UnJoin, so the next tap opens the confirmation dialog again.
     */
    @Override
    public void onStudentDownSuccess() {
        ToastUtils.showShortToast("取消成功");
        signBtn.setEnabled(true);
        signBtn.setText("报名");
        status = 0;
        pxbInfo.setStatus("UnJoin");
    }

    @Override
    public void onError(int code, String alert) {
        // A failed enrol or cancel request lets the button be tapped again.
        signBtn.setEnabled(true);
        // Authorization failures go to the shared 401 dialog helper, and every other error shows
        // the server's alert text.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        }else ToastUtils.showShortToast(alert);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog and the location client so neither outlives the activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (mLocationClient != null){
            mLocationClient.onDestroy();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any launched screen are ignored here.
        if (resultCode != RESULT_OK )return;//系统常量， 返回结果

        if(requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {

            if (data != null){
                Bundle bundle = data.getExtras();
                if (bundle == null){
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    return;
                }

                // A result_type of 1 sends a check-in of type "Other" with the coordinates and
                // address saved by the most recent successful fix. A result_type of 0 shows the
                // parse-failure toast, and any other value is silently ignored.
                if (bundle.getInt("result_type") == 1)//解析结果类型
                {
                    bundle.getString("result_string");
                    presenter.onSign(PXB_ID,"Other",longitude,latitude,address);

                } else if (bundle.getInt("result_type") == 0){
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                }
            }

        }
    }

    private void initLocation() {
        // The privacy consent flags are set before the client is constructed, in the order the
        // location SDK expects.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);

        try {
            mLocationClient = new AMapLocationClient(getApplicationContext()); //初始化定位
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapLocationListener = new MyAMapLocationListener();
        mLocationClient.setLocationListener(mAMapLocationListener); //设置定位回调监听
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix per startLocation call, so each scan-button tap produces one callback and
        // then one scanner launch.
        mLocationOption.setOnceLocation(true);//设置是否只定位一次,默认为false
        // Asks for the most recent fix instead of waiting out a full positioning pass, which
        // shortens the delay before the scanner opens.
        mLocationOption.setOnceLocationLatest(true);
        // Needed for getAddress to return the readable address sent with the check-in.
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Receives the one-shot location and hands over to the scanner. On success it saves latitude,
     * longitude and address, then starts the scanner for a result, so the scan only opens after a
     * good fix. On failure it only shows a toast, and the old coordinates stay in place.
     */
    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Stopped first so the client is idle again whatever the outcome, and the next button
            // tap starts a fresh fix.
            mLocationClient.stopLocation();
            if (amapLocation == null) {
                return;
            }
            // An error code of 0 marks a successful fix, and any other code is treated as failure.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                latitude = amapLocation.getLatitude(); // 获取纬度
                longitude = amapLocation.getLongitude(); // 获取经度
                amapLocation.getAccuracy(); //精度
                address = amapLocation.getAddress();
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation((Activity) mContext, REQUEST_SCAN_CODE);
            } else {
                ToastUtils.showShortToast("定位失败,请重新扫描二维码");
            }
        }
    }
}
