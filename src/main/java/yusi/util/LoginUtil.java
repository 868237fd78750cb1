/*
 * Decides whether a user must log in, opens LoginActivity when so, and carries a result callback
 * to it. launchLoginForResult puts a parcelable ILoginCallback and its extras into the intent. The
 * login screen later calls dispatchLoginResult, which reads the callback back from its own intent
 * and runs it, falling back to DefaultCallback.
 */
package yusi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.ui.impl.LoginActivity;

/**
 * Description: 登录相关工具
 */
public class LoginUtil {

    /**
     * Extends Parcelable so an implementation can travel as an intent extra and be rebuilt in the
     * login activity; any state it needs must be written to the parcel.
     */
    public static interface ILoginCallback extends Parcelable {
        enum LoginType {
            TypeLogin,
            TypeRegister,
            TypeWeixin
        }

        public void onLoginResult(FragmentActivity activity, LoginType type, boolean success, String msg, Bundle extra);
    }

    //empty marker
    public static class EmptyLoginMarker {
    }

    public static class EmptyLoginHolder {
    }

    public static class DefaultCallback implements ILoginCallback {

        @Override
        public void onLoginResult(FragmentActivity activity, LoginType type, boolean success, String msg, Bundle extra) {
            if (success) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EmptyLoginMarker());
                if (type == LoginType.TypeRegister) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.supportFinishAfterTransition();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.supportFinishAfterTransition();
                }
            } else {
                if (msg == null) {
                    msg = activity.getString(R.string.error_network);
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public DefaultCallback() {
        }

        protected DefaultCallback(Parcel in) {
        }

        public static final Creator<DefaultCallback> CREATOR = new Creator<DefaultCallback>() {
            public DefaultCallback createFromParcel(Parcel source) {
                return new DefaultCallback(source);
            }

            public DefaultCallback[] newArray(int size) {
                return new DefaultCallback[size];
            }
        };
    }

    /**
     * No user counts as logged out; with a user, only login states 1 and 2 count as logged in.
     */
    public static boolean isLoggedOut() {
        if (AppChannel.getInstance().getUser() == null) {
            return true;
        } else {
            int loginState = AppChannel.getInstance().getLoginState();
            return loginState != 1 && loginState != 2;
        }
    }

    /**
     * 判断是否需要登录，如果需要登录则启动登录Activity
     *
     * @return true如果无需登录
     */
    public static boolean launchLogin(Context context) {
        if (isLoggedOut()) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录并自动处理返回值，只应由Activity来调用
     *
     * @return true如果无需登录
     */
    public static boolean launchLoginForResult(Activity activity, ILoginCallback callback, Bundle extras) {
        if (isLoggedOut()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("callback", callback);
            intent.putExtra("callback_extras", extras);
            // Request code 1000 identifies this result in the caller's onActivityResult.
            activity.startActivityForResult(intent, 1000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 用来在Activity当中接收登录结果
     */
    public static void dispatchLoginResult(FragmentActivity activity, ILoginCallback.LoginType type, boolean success, String msg, Bundle extra) {
        try {
            // Reads the callback the launching activity stored under "callback"; launches without
            // one, such as from launchLogin, get DefaultCallback. Any exception is printed and
            // swallowed.
            ILoginCallback callback = activity.getIntent().getParcelableExtra("callback");
            if (callback == null) {
                callback = new DefaultCallback();
            }
            callback.onLoginResult(activity, type, success, msg, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
