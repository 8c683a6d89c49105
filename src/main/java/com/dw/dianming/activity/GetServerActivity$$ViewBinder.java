/*
 * Butter Knife binder that finds the server spinner and the refresh text view in a
 * GetServerActivity's source view and assigns them to its fields; the returned unbinder later sets
 * both fields back to null.
 */
package com.dw.dianming.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dw.dianming.R;

// Generated code from Butter Knife. Do not modify!
public class GetServerActivity$$ViewBinder<T extends com.dw.dianming.activity.GetServerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted string names the field in the library's error if the view is not found.
    view = finder.findRequiredView(source, R.id.sp_server, "field 'sp_server'");
    target.sp_server = finder.castView(view, R.id.sp_server, "field 'sp_server'");
    view = finder.findRequiredView(source, R.id.tv_server_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_server_refresh, "field 'tvRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dw.dianming.activity.GetServerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here, because the first one nulls target after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear more fields around these two.
     */
    protected void unbind(T target) {
      target.sp_server = null;
      target.tvRefresh = null;
    }
  }
}
