/*
 * Fades the given LoadingProgress to transparent and resets its pending-show flag, and its start
 * time to -1.
 */
package yusi.ui.widget;

import android.support.v4.view.ViewCompat;

class HideLoadingTask implements Runnable {
  final LoadingProgress progress;

  HideLoadingTask(LoadingProgress progress) {
    this.progress = progress;
  }

  @Override
  public void run() {
    progress.showPending = false;
    progress.startTime = -1;
    ViewCompat.animate(progress).alpha(0).start();
  }
}
