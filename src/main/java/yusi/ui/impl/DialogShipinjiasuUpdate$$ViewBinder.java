/*
 * ButterKnife binder for the video-accelerator update dialog. It stores the title view on the
 * dialog and routes the ok and cancel buttons to listener objects that receive both this binder
 * and the dialog.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

public class DialogShipinjiasuUpdate$$ViewBinder<T extends DialogShipinjiasuUpdate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The ok and cancel buttons get only click listeners and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    view.setOnClickListener(new ShipinjiasuUpdateOkListener(this, target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view.setOnClickListener(new ShipinjiasuUpdateCancelListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
