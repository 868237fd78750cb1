/*
 * Splash screen that first asks StructAutoIp for the server address. onStructLoaded points
 * UrlConfig's base URLs at the returned IP, shows the app version and schedules navigateToMain
 * after SPLASH_DELAY. A failed load closes the activity instead, and back presses are ignored
 * while it waits.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.Random;

import yusi.R;
import yusi.log.LogUtil;
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructAutoIp;
import base.BaseActivity;
import yusi.util.ChannelUtil;
import yusi.util.DisplayUtil;
import yusi.util.UrlConfig;

public class StartActivity extends BaseActivity implements StructLoader.DataListener{
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.channel)
    ImageView channel;

    @Bind(R.id.version)
    TextView version;

    /**
     * Delay in milliseconds passed to postDelayed, so 2.5 seconds.
     */
    private static int SPLASH_DELAY = 2500;

    @Override
    protected int getLayoutId() {
        return yusi.R.layout.activity_start;
    }

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper.
     */
    Handler handler = new Handler();

    StructAutoIp autoIpData = new StructAutoIp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.init(this);
        Random rand = new Random();
        int resID = rand.nextInt(1) + 1;

        // Only builds whose channel ChannelUtil recognises here load the extra channel logo.
        if (ChannelUtil.isDangbeiChannel()||ChannelUtil.isRecommendDangbeiChannel()) {
            DisplayUtil.with(getApplicationContext())
                    .load(R.drawable.channel_dangbei)
                    .into(channel);
        }
        autoIpData.setListener(this);
        autoIpData.fetch();
    }

    @Override
    public void onStructLoaded(StructLoader structLoader, StructLoader.LoadState loadState, String error) {
        // Any other loader, or any state other than success from this one, ends the splash without
        // opening the main screen.
        if (structLoader == autoIpData && loadState == StructLoader.LoadState.Success) {
            // Both base URLs are set before resetUrls runs, so it sees the fetched address.
            UrlConfig.testBaseUrl = "http://" + autoIpData.getBean().data.ip;
            UrlConfig.baseUrl = "http://" + autoIpData.getBean().data.ip;
            UrlConfig.resetUrls();
            handler.postDelayed(new NavigateToMainRunnable(this), SPLASH_DELAY);
            // A failed version lookup is only logged. The label keeps its layout text, and
            // navigation still goes ahead because it was already scheduled.
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
                version.setText("v" + packageInfo.versionName);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    private Runnable startRunnable = new NavigateToMainRunnable(this);

    @Override
    public void onBackPressed() {
        //disable back press
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // A splash destroyed before its delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * finish removes the splash from the back stack, so pressing back on the main screen does not
     * return here.
     */
    final void navigateToMain(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private String getVersionName(){
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = "V"+packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
