/*
 * Looks up nine views of a MainActivity by id, casts each one and stores it in the matching field.
 * It returns an unbinder that later sets those same fields to null. bind must run before any of
 * the fields are read. Because findRequiredView is used, a layout missing any of the ids fails at
 * bind time with a message that names the field. The unbinder works only once: it drops its target
 * after the first unbind.
 */
package com.dw.dianming.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dw.dianming.R;

public class MainActivity$$ViewBinder<T extends com.dw.dianming.activity.MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first, through an overridable factory, so a subclass can supply one
    // whose unbind clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_wifiSSID, "field 'lv_wifiSSID'");
    target.lv_wifiSSID = finder.castView(view, R.id.lv_wifiSSID, "field 'lv_wifiSSID'");
    view = finder.findRequiredView(source, R.id.bt_SignIn, "field 'bt_SignIn'");
    target.bt_SignIn = finder.castView(view, R.id.bt_SignIn, "field 'bt_SignIn'");
    view = finder.findRequiredView(source, R.id.icheckin, "field 'iCheckin'");
    target.iCheckin = finder.castView(view, R.id.icheckin, "field 'iCheckin'");
    view = finder.findRequiredView(source, R.id.echeckin, "field 'eCheckin'");
    target.eCheckin = finder.castView(view, R.id.echeckin, "field 'eCheckin'");
    view = finder.findRequiredView(source, R.id.scheckin, "field 'sCheckin'");
    target.sCheckin = finder.castView(view, R.id.scheckin, "field 'sCheckin'");
    // Here the id and the field differ: the ocheckin view goes into imgLoading, and the error text
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.ocheckin, "field 'imgLoading'");
    target.imgLoading = finder.castView(view, R.id.ocheckin, "field 'imgLoading'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'iLogout'");
    target.iLogout = finder.castView(view, R.id.tv_logout, "field 'iLogout'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'iHistory'");
    target.iHistory = finder.castView(view, R.id.tv_history, "field 'iHistory'");
    view = finder.findRequiredView(source, R.id.tb_main_nav, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tb_main_nav, "field 'toolbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dw.dianming.activity.MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target also serves as the "already unbound" flag. It is null after the first call, so a
      // second call throws instead of touching the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, in the same order, so the activity holds no view
     * references after unbinding.
     */
    protected void unbind(T target) {
      target.lv_wifiSSID = null;
      target.bt_SignIn = null;
      target.iCheckin = null;
      target.eCheckin = null;
      target.sCheckin = null;
      target.imgLoading = null;
      target.iLogout = null;
      target.iHistory = null;
      target.toolbar = null;
    }
  }
}
