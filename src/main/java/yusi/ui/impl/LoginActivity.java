/*
 * Stand-in for the sign-in screen: signing in is not available, so it reports a failed login
 * and closes.
 */
package yusi.ui.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import yusi.util.LoginUtil;

public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundleExtra gives null when the starter sent no callback_extras, and that null is
        // passed on unchanged.
        LoginUtil.dispatchLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeLogin, false,
                "暂不支持登录", getIntent().getBundleExtra("callback_extras"));
        finish();
    }
}
