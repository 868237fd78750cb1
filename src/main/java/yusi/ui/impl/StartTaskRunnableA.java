package yusi.ui.impl;

/**
 * Goes to the main screen when run.
 */
class StartTaskRunnableA implements Runnable {
    final StartActivity activity;

    StartTaskRunnableA(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
