/*
 * Splash screen that asks once for privacy-policy consent before opening MainActivity. On create
 * it reads a boolean consent flag from shared preferences. If the flag is already set, a timer
 * opens MainActivity after three seconds; otherwise it shows a non-cancelable dialog. Agreeing
 * saves the flag, starts crash reporting and starts the same timer, while declining closes the
 * activity. The policy link inside the dialog text opens a web page with the policy.
 */
package com.example.module.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.Loading.TipDialog;
import com.example.module.common.activity.WebActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaunchingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Mirrors the "readPermissis" preference; true means the user has already agreed to the
     * privacy policy.
     */
    private boolean readPermissis=false;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Created only once the MainActivity hand-off is scheduled, so it stays null while the consent
     * dialog is waiting.
     */
    Timer timer;

    private TipDialog tipDialog;
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_welcome);
        ImmersionBar.with(this).statusBarColor(R.color.white).init();
        TipDialog.Builder builder = new TipDialog.Builder(this)
                .setClickListener(this)
                .setCancelOutside(false)
                .setStrTitle("温馨提示")
                .setStrYes("同意并继续")
                .setStrNo("不同意");
        tipDialog = builder.create();
        tipDialog.getTv_no().setTextColor(Color.parseColor("#999999"));
        setTextHighLightWithClick(tipDialog.getTv_content(),
                "欢迎使用示例学习平台！示例学习平台非常重视您的隐私和个人信息保护。在您使用示例学习平台前，请认真阅读《隐私政策》，您同意并接受全部条款后方可开始使用示例学习平台。",
                "《隐私政策》",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(LaunchingActivity.this, WebActivity.class).putExtra("URL","https://learning.example/privacyPolicyApp.html").putExtra("Title","隐私政策"));
                    }
                });
        // The preference file name is derived from the package name, so the consent flag is kept
        // separately for each app package.
        sharedPreferences=getSharedPreferences(getPackageName()+"_preference", Activity.MODE_MULTI_PROCESS);
        editor=sharedPreferences.edit();
        readPermissis=sharedPreferences.getBoolean("readPermissis", false);
        // Only one of these two branches schedules the shared task, because a TimerTask can be
        // scheduled just once.
        if(readPermissis){
            timer=new Timer();
            timer.schedule(task,3000);
        }else{
            tipDialog.show();
        }
    }
    /**
     * Makes each occurrence of highLightContent inside content a clickable span that runs
     * clickListener. LinkMovementMethod is needed for the spans to receive touches, and the
     * transparent highlight colour hides the tap highlight.
     */
    public  static void setTextHighLightWithClick(TextView tv,
                                                  String content, String highLightContent, View.OnClickListener clickListener) {
        tv.setClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString sp = new SpannableString(content);

        //查找特定字符串的位置
        Pattern pattern = Pattern.compile(highLightContent);
        Matcher matcher = pattern.matcher(sp);
        // highLightContent is compiled as a regular expression; "《隐私政策》" contains no special
        // characters, so it matches literally and one span is added per occurrence.
        while (matcher.find()) {
            int start=matcher.start();
            int end=matcher.end();
            MyClickSpan myClickSpan=new MyClickSpan(clickListener);
            sp.setSpan(myClickSpan, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setGravity(Gravity.TOP | Gravity.LEFT);
        tv.setText(sp);
    }

    /**
     * Runs on the Timer's background thread three seconds after scheduling and replaces this
     * screen with MainActivity.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Intent intent=new Intent(LaunchingActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancelling the timer stops the pending task from opening MainActivity after this
        // activity has been destroyed.
        if(timer!=null){
            timer.cancel();
        }
        if(tipDialog!=null){
            tipDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_yes){
            tipDialog.dismiss();
            // commit() writes the flag synchronously, so the next launch skips the dialog even if
            // the app is closed right away.
            editor.putBoolean("readPermissis", true);
            editor.commit();
            // bugly 错误日志记录
            initBugly();
            // Same three-second delay as the already-consented path in onCreate.
            timer=new Timer();
            timer.schedule(task,3000);
        }else if(v.getId()==R.id.tv_no){
            tipDialog.dismiss();
            finish();
        }
    }
    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
