/*
 * ButterKnife binder for the player screen. bind looks up the WebView, the video view and the
 * controller by id and casts each into the matching PlayerActivity field, attaching no click
 * listeners. unbind nulls the same three fields.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

/**
 * Binds the player's WebView, video view and controller.
 */
public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.controller, "field 'mController'");
    target.mController = finder.castView(view, R.id.controller, "field 'mController'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mVideoView = null;
    target.mController = null;
  }
}
