/*
 * Wires an AboutActivity to its views. bind looks up each required view by id, casts it into the
 * matching field and hooks the update button to onClickUpdate; unbind clears the fields again.
 * Each description string names the field or method in the error raised when a required view is
 * missing.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import yusi.R;

/**
 * Binds the about views and routes the update button's click to onClickUpdate.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode, "field 'qrCode'");
    target.qrCode = finder.castView(view, R.id.qrcode, "field 'qrCode'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.about_tip, "field 'text_tip'");
    target.text_tip = finder.castView(view, R.id.about_tip, "field 'text_tip'");
    view = finder.findRequiredView(source, R.id.update, "method 'onClickUpdate'");
    // The debouncing listener ignores clicks that come too soon after the previous one, so a
    // double tap does not run onClickUpdate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are dropped; the click listener stays on the button.
    target.qrCode = null;
    target.content = null;
    target.mVersion = null;
    target.text_tip = null;
  }
}
