/*
 * Contract for dispatching work, given a Completion whose onComplete signals the end.
 */
package yusi.ui.impl;

public interface Dispatcher {

  void dispatch(Completion completion);

  interface Completion {

    void onComplete();
  }
}
