/*
 * Wires DetailActivity's nine view fields by looking up each required id in the source and casting
 * it to the field's type. unbind nulls the same nine fields. This binder only assigns fields and
 * attaches no click listeners.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A view of the wrong type fails at castView, and a missing id fails at findRequiredView; each
    // error message uses the quoted field description.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.author, "field 'mAuthor'");
    target.mAuthor = finder.castView(view, R.id.author, "field 'mAuthor'");
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.mSource = finder.castView(view, R.id.source, "field 'mSource'");
    view = finder.findRequiredView(source, R.id.duration, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.duration, "field 'mDuration'");
    view = finder.findRequiredView(source, R.id.times, "field 'mTimes'");
    target.mTimes = finder.castView(view, R.id.times, "field 'mTimes'");
    // mPlay and mFavourite are bound like the other fields; unlike AlbumActivity's arrows, no
    // listener is set on them here.
    view = finder.findRequiredView(source, R.id.play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.play, "field 'mPlay'");
    view = finder.findRequiredView(source, R.id.favourite, "field 'mFavourite'");
    target.mFavourite = finder.castView(view, R.id.favourite, "field 'mFavourite'");
    // The layout id createtime fills the mCreateTime field.
    view = finder.findRequiredView(source, R.id.createtime, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.createtime, "field 'mCreateTime'");
  }

  @Override public void unbind(T target) {
    // After unbind every view field is null, so later code must not touch them.
    target.mImage = null;
    target.mTitle = null;
    target.mAuthor = null;
    target.mSource = null;
    target.mDuration = null;
    target.mTimes = null;
    target.mPlay = null;
    target.mFavourite = null;
    target.mCreateTime = null;
  }
}
