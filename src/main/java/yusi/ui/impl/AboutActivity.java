/*
 * Shows the about screen: the installed version name, a QR code built from the feedback URL and
 * the app name, and about text with group numbers. onCreate starts the StructAbout fetch with this
 * activity as listener, and onStructLoaded fills the text only on success. The QR bitmap is kept
 * in a field so that onDestroy can recycle it. On the Ali channel the QR code is hidden and the
 * tip text names the first group instead. The update button runs a manual update check.
 */
package yusi.ui.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import yusi.R;
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructAbout;
import base.BaseActivity;
import yusi.update.UpdateChecker;
import yusi.util.ChannelUtil;
import yusi.util.DisplayUtil;
import yusi.util.QrCodeUtil;
import yusi.util.UrlConfig;

public class AboutActivity extends BaseActivity implements StructLoader.DataListener {

    @Bind(R.id.qrcode)
    ImageView qrCode;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.version)
    TextView mVersion;
    @Bind(R.id.about_tip)
    TextView text_tip;
    StructAbout aboutStruct = new StructAbout();
    Bitmap qrBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are already usable here because BaseActivity.onCreate bound them before
        // this line runs.
        mVersion.setText("当前版本：" + getVersionName());
        aboutStruct.setListener(this);
        aboutStruct.fetch();
        //二维码
        String text = UrlConfig.feedbackUrl + getString(R.string.app_name) + "1.0.0";
        // The QR side is 28% of the screen width, truncated to pixels; for example, a width of
        // 1920 gives (int) 537.6 = 537.
        qrBitmap = QrCodeUtil.createQrCodeSized(text, (int) (DisplayUtil.getScreenWidth() * 0.28), Color.TRANSPARENT);
        qrCode.setImageBitmap(qrBitmap);
        if (ChannelUtil.isAliChannel()) {
            qrCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the bitmap
        // assignment.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }

    @OnClick(R.id.update)
    public void onClickUpdate() {
        // 手动检查更新
        UpdateChecker.check(this, false);
    }

    /**
     * Returns an empty string when the package lookup fails, so the label then shows only its
     * prefix.
     */
    private String getVersionName() {
        PackageManager pm = this.getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String error) {
        if (state == StructLoader.LoadState.Success) {
            if (aboutStruct.getBean().about != null) {
                // setText replaces the view's text, and the group lines below are appended after
                // it; the leading full-width spaces indent each paragraph.
                content.setText("　　" + aboutStruct.getBean().about);
            }
            if (ChannelUtil.isAliChannel()) {
                text_tip.setText("请加入QQ群" + aboutStruct.getBean().qq1 + "给我们反馈\n您的每一句话对我们都非常重要");
            }
            // Each group number is appended only when present, so a missing second group adds no
            // line.
            if (aboutStruct.getBean().qq1 != null) {
                content.append("\n　　QQ交流群1：" + aboutStruct.getBean().qq1);
            }
            if (aboutStruct.getBean().qq2 != null) {
                content.append("\n　　QQ交流群2：" + aboutStruct.getBean().qq2);
            }
        }
    }
}
