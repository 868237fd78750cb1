/*
 * Clears the pending-hide flag and, unless the LoadingProgress is stopped, records the show start
 * time and fades it in.
 */
package yusi.ui.widget;

import android.support.v4.view.ViewCompat;

class ShowLoadingTask implements Runnable {
  final LoadingProgress progress;

  ShowLoadingTask(LoadingProgress progress) {
    this.progress = progress;
  }

  @Override
  public void run() {
    progress.hidePending = false;
    if (!progress.stopped) {
      progress.startTime = System.currentTimeMillis();
      ViewCompat.animate(progress).alpha(1).start();
    }
  }
}
