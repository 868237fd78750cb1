/*
 * Debounced click listener that forwards a click to TypesActivity.onClickLeft();
 * DebouncingOnClickListener ignores clicks that follow another too closely.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TypesLeftClickListener extends DebouncingOnClickListener {
    final TypesActivity activity;
    final TypesActivity$$ViewBinder binder;

    TypesLeftClickListener(TypesActivity$$ViewBinder binder, TypesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickLeft();
    }
}
