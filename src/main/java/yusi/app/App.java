/*
 * Sets up AppChannel with the application context when the process starts.
 */
package yusi.app;

import android.app.Application;

import yusi.util.AppChannel;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppChannel.init(this);
    }
}
