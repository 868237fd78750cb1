/*
 * Home screen holding two list models, a main list and a category list, with a header that
 * switches the main list between newest and hottest ordering. onCreate checks for updates, shows
 * the banner and an inflated install tile only on the Dangbei channel, and requests whichever
 * storage permissions are missing. It then fetches configStruct, whose successful load fills the
 * QQ group label and decides whether the "more" button shows. Clicks open other screens, and
 * leaving takes two back presses within EXIT_INTERVAL.
 */
package yusi.ui.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructConfig;
import yusi.struct.impl.StructHome;
import base.BaseListModelActivity;
import yusi.ui.widget.CircleProgressView;
import yusi.update.UpdateChecker;
import yusi.util.ChannelUtil;

public class MainActivity extends BaseListModelActivity implements StructLoader.DataListener {

    /**
     * Milliseconds allowed between two back presses for the second one to exit.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * banner, viewStub and statusBar are bound as optional views and are null when the layout
     * lacks them.
     */
    @Nullable
    ImageView banner;
    @Nullable
    ViewStubCompat viewStub;
    @Nullable
    CircleProgressView statusBar;
    /**
     * installView and installProgress are set only on the Dangbei channel when the stub exists;
     * otherwise they stay null.
     */
    View installView;
    ProgressBar installProgress;
    @Bind(R.id.the_newest)
    TextView the_newest;
    @Bind(R.id.the_hotest)
    TextView the_hotest;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.more)
    TextView more;
    StructHome homeStruct = new StructHome();
    StructConfig configStruct = new StructConfig();
    int selectedTypePosition = 0;
    // 上一次按下返回键的时间
    private long lastBackPress;
    /**
     * Each callback holds this activity; promotionCallback receives progress from the update
     * started in checkPromotion.
     */
    ChannelUtil.ProgressListener resultCallback = new ResultCallback(this);
    ChannelUtil.ProgressListener promotionCallback = new PromotionCallback(this);
    /**
     * Keeps the main list model so the newest and hottest toggles can refresh it.
     */
    ListModel listModel;

    /**
     * List models are registered in the constructor, so they exist before the base class's
     * onCreate runs.
     */
    public MainActivity() {
        addListModel(listModel = new MainListModel(this));
        addListModel(new CategoryListModel(this), R.id.category, R.id.category);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check update
        UpdateChecker.check(this, true);
        if (statusBar != null) {
            // In ARGB, 0x80000000 is black at alpha 0x80, roughly half opacity.
            statusBar.setColor(0x80000000);
        }
        if (banner != null) {
            banner.setVisibility(ChannelUtil.isDangbeiChannel() ? View.VISIBLE : View.GONE);
        }
        // A view stub can be inflated only once; afterwards the inflated layout takes its place
        // and installView holds it.
        if (ChannelUtil.isDangbeiChannel() && viewStub != null) {
            installView = viewStub.inflate();
            ((TextView) installView.findViewById(R.id.name)).setText("装机必备");
            installProgress = (ProgressBar) installView.findViewById(R.id.progress);
            installView.setFocusable(true);
            installView.setOnFocusChangeListener(new FocusSelectListener(this));
            installView.setOnClickListener(new DangbeiUpdateClickListener(this));
        }
        // request permissions
        int writeStoragePermission = 0;
        int readStoragePermission = 0;
        writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] permissions = null;
        // If both permissions are already granted, neither inner branch matches and permissions
        // stays null, so nothing is requested. If only one is granted, only the missing one is
        // asked for. If neither is granted, both are asked for, with request code 1.
        if (readStoragePermission == PackageManager.PERMISSION_GRANTED || writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
            } else if(writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        } else {
            permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        if (permissions != null) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        // Both ordering tabs start hidden, with "newest" marked selected as the initial ordering.
        the_hotest.setVisibility(View.INVISIBLE);
        the_newest.setVisibility(View.INVISIBLE);
        the_newest.setSelected(true);
        // Pointing "more"'s next-down focus at itself keeps D-pad down from moving focus off it.
        more.setNextFocusDownId(more.getId());
        // The listener is set before fetch so the result reaches onStructLoaded.
        configStruct.setListener(this);
        configStruct.fetch();
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String message) {
        // Only a successful load of configStruct updates the header; other loaders and failures
        // leave the labels as they are.
        if (loader == configStruct && state == StructLoader.LoadState.Success) {
            if (configStruct.getBean().qq != null
                    && !configStruct.getBean().qq.isEmpty()) {
                qq.setText("QQ群：" + configStruct.getBean().qq);
            }
            // With total_count 0 or less, "more" is INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            more.setVisibility((configStruct.getBean().total_count > 0) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick(R.id.the_hotest)
    public void onClickTheHotest() {
        the_hotest.setSelected(true);
        the_newest.setSelected(false);
        // setType keeps the current typeId and passes true for hottest (false in
        // onClickTheNewest); the main list is then refreshed to load the new ordering.
        homeStruct.setType(homeStruct.typeId, true);
        listModel.refresh(null);
    }

    @OnClick(R.id.the_newest)
    public void onClickTheNewest() {
        the_hotest.setSelected(false);
        the_newest.setSelected(true);
        homeStruct.setType(homeStruct.typeId, false);
        listModel.refresh(null);
    }

    @OnClick(R.id.history)
    public void onClickHistory() {
        startActivity(new Intent(this, FavorActivity.class));
    }

    @OnClick(R.id.about)
    public void onClickAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.search)
    public void onClickSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @OnClick(R.id.search2)
    public void onClickSearch2() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * If the package is installed at versionCode 102 or higher, PromoteActivity opens. Otherwise,
     * but only when statusBar exists and is INVISIBLE, an update of that package starts, with
     * progress reported to promotionCallback. A missing package leaves pkg null and falls through
     * to the update branch.
     */
    public void checkPromotion() {
        PackageInfo pkg = null;
        try {
            pkg = getPackageManager().getPackageInfo("com.tv.shipinjiasu", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pkg != null && pkg.versionCode >= 102) {
            startActivity(new Intent(this, PromoteActivity.class));
        } else if (statusBar != null && statusBar.getVisibility() == View.INVISIBLE) {
            ChannelUtil.AppUpdater.startUpdate(this, "com.tv.shipinjiasu",
                    -1, true, DialogShipinjiasuUpdate.class, promotionCallback);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: lastBackPress 0, press at 10000 ms gives a gap of 10000, more than 2000, so a
        // toast shows and 10000 is stored. A press at 11500 gives a gap of 1500 and exits. A press
        // at 12500 instead would show the toast again and restart the window.
        if ((currentTime - lastBackPress) > EXIT_INTERVAL) {
            lastBackPress = currentTime;
            Toast.makeText(this, R.string.player_press_again, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.more)
    public void onClickMore() {
        startActivity(new Intent(this, MoremvActivity.class));
    }
}
