/*
 * Fills MainActivity's widget fields and click handlers from a view source through ButterKnife's
 * Finder. bind looks up each id, casts the view into the target's field where there is one, and
 * attaches a debouncing listener that forwards clicks to the matching target method. unbind clears
 * the fields that bind filled from required views.
 */
package yusi.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import yusi.R;

/**
 * Binds MainActivity's fields and click handlers to views in its layout; every view here but the
 * three nullable ones is required, so a missing id fails the bind.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null when the layout has no such id, so banner, viewStub and
    // statusBar can stay null and MainActivity null-checks each before use.
    view = finder.findOptionalView(source, R.id.banner, null);
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findOptionalView(source, R.id.view_stub, null);
    target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    view = finder.findOptionalView(source, R.id.status_bar, null);
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // The description string names both the field and the click method, so a missing id reports
    // everything that depended on it.
    view = finder.findRequiredView(source, R.id.the_newest, "field 'the_newest' and method 'onClickTheNewest'");
    target.the_newest = finder.castView(view, R.id.the_newest, "field 'the_newest'");
    // The debouncing listener lets rapid repeated clicks collapse before doClick forwards to the
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTheNewest();
      }
    });
    view = finder.findRequiredView(source, R.id.the_hotest, "field 'the_hotest' and method 'onClickTheHotest'");
    target.the_hotest = finder.castView(view, R.id.the_hotest, "field 'the_hotest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTheHotest();
      }
    });
    // qq is required but gets no click handler; it only displays text.
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClickMore'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // history, about, search and search2 are looked up only to carry click handlers; no field
    // keeps them.
    view = finder.findRequiredView(source, R.id.history, "method 'onClickHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'onClickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onClickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    // search2 forwards to its own method, though MainActivity opens the same screen from both.
    view = finder.findRequiredView(source, R.id.search2, "method 'onClickSearch2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch2();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four required fields are cleared; banner, viewStub and statusBar keep their
    // references after unbind.
    target.the_newest = null;
    target.the_hotest = null;
    target.qq = null;
    target.more = null;
  }
}
