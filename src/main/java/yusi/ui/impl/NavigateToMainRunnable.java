/*
 * Runnable that calls navigateToMain() on the StartActivity it was built with when it runs.
 */
package yusi.ui.impl;

class NavigateToMainRunnable implements Runnable {
    final StartActivity activity;

    NavigateToMainRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
