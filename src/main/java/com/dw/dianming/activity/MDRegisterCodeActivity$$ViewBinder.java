/*
 * Binds four views of MDRegisterCodeActivity from its layout into the activity's fields and
 * returns an unbinder that later sets those fields back to null. bind looks up each required view
 * by id, casts it to the field's type and assigns it. createUnbinder is the hook that chooses
 * which InnerUnbinder is returned. The unbinder keeps the target only until unbind runs, and a
 * second unbind call throws.
 */
package com.dw.dianming.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dw.dianming.R;
import com.dw.ui.widget.InputCodeLayout;

public class MDRegisterCodeActivity$$ViewBinder<T extends MDRegisterCodeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that it holds the same target whose fields are filled
        // below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so an error about a missing view can point at
        // it; the next line casts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.rgc_tv2, "field 'rgc_tv'");
        target.rgc_tv = finder.castView(view, R.id.rgc_tv2, "field 'rgc_tv'");
        view = finder.findRequiredView(source, R.id.btn_Code, "field 'btn_Code'");
        target.btn_Code = finder.castView(view, R.id.btn_Code, "field 'btn_Code'");
        view = finder.findRequiredView(source, R.id.inputCodeLayout, "field 'inputCodeLayout'");
        target.inputCodeLayout = finder.castView(view, R.id.inputCodeLayout, "field 'inputCodeLayout'");
        view = finder.findRequiredView(source, R.id.tb_mdrc, "field 'tb_mdrc'");
        target.tb_mdrc = finder.castView(view, R.id.tb_mdrc, "field 'tb_mdrc'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder subclass that also clears their own
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MDRegisterCodeActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a repeated call fails here instead
            // of clearing fields twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Nulls the same four fields that bind assigned, so the activity stops referencing its
         * views.
         */
        protected void unbind(T target) {
            target.rgc_tv = null;
            target.btn_Code = null;
            target.inputCodeLayout = null;
            target.tb_mdrc = null;
        }
    }
}
