/*
 * Base activity for the app's screens. It registers each instance with ActivityTracker between
 * onCreate and onDestroy. It sets the content view from the subclass's layout id and binds views
 * with ButterKnife. While resumed, it publishes itself through the static current reference and
 * turns LogUtil on for this activity. It also reports page start and end unless isStatEnabled
 * returns true. onPause undoes each of these steps. Subclasses must override getLayoutId, and may
 * override getPageName or isStatEnabled.
 */
package base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import yusi.app.ActivityTracker;
import yusi.log.LogUtil;
import yusi.util.Log2;

public class BaseActivity extends AppCompatActivity {
    // 当前处于前台的Activity
    public static WeakReference<AppCompatActivity> current;

    protected String getPageName() {
        return this.getClass().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // content view; with the default id 0, setContentView cannot find a layout.
        initLayout();
        ButterKnife.bind(this);
    }

    protected void initLayout() {
        setContentView(getLayoutId());
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = new WeakReference<>(this);
        // With the default isStatEnabled of false, page timing goes to LogUtil under getPageName;
        // a subclass returning true skips both the start and end calls.
        if (!isStatEnabled()) {
            LogUtil.onPageStart(getPageName());
        }
        LogUtil.enable(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        current = null;
        // Mirrors onResume, so each page start reported to LogUtil is matched by an end with the
        // same page name.
        if (!isStatEnabled()) {
            LogUtil.onPageEnd(getPageName());
        }
        LogUtil.disable(this);
    }

    protected boolean isStatEnabled() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home first hides any soft keyboard attached to this window's decor view, then
            // finishes through the support transition; returning true consumes the event.
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindow()
                    .getDecorView().getWindowToken(), 0);
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log2.info(this.getClass().toString(), "onUserLeaveHint");
    }
}
