package yusi.ui.impl;

/**
 * Goes to the main screen when run, the same as StartTaskRunnableA.
 */
class StartTaskRunnableB implements Runnable {
    final StartActivity activity;

    StartTaskRunnableB(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
