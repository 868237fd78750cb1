/*
 * Binds SearchActivity's views by id and attaches its click listeners. key, search_tip and
 * clear_record are stored in fields, while input, delete and clear only get listeners that call
 * the activity's handlers. unbind clears just the three stored fields.
 */
package yusi.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import yusi.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every view bound here must exist.
    view = finder.findRequiredView(source, R.id.key, "field 'key'");
    target.key = finder.castView(view, R.id.key, "field 'key'");
    view = finder.findRequiredView(source, R.id.search_tip, "field 'searchTip'");
    target.searchTip = finder.castView(view, R.id.search_tip, "field 'searchTip'");
    view = finder.findRequiredView(source, R.id.clear_record, "field 'clear_record' and method 'onClickRecord'");
    target.clear_record = finder.castView(view, R.id.clear_record, "field 'clear_record'");
    view.setOnClickListener(new RecordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.input, "method 'onClickInput'");
    view.setOnClickListener(new InputClickListener(this, target, finder));
    view = finder.findRequiredView(source, R.id.delete, "method 'onClickDelete'");
    view.setOnClickListener(new DeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.clear, "method 'onClickClear'");
    view.setOnClickListener(new ClearClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.key = null;
    target.searchTip = null;
    target.clear_record = null;
  }
}
