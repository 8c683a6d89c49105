/*
 * Fills MDRegisterActivity's et_phone and btn_getCode from the layout and returns an Unbinder that
 * clears them again. bind looks up each view by id in source and casts it to the field's type.
 * unbind may run once; after that its stored target is null and a second call throws.
 */
package com.dw.dianming.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dw.dianming.R;

public class MDRegisterActivity$$ViewBinder<T extends MDRegisterActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btn_getCode'");
        target.btn_getCode = finder.castView(view, R.id.btn_getCode, "field 'btn_getCode'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MDRegisterActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // Dropping the target marks the bindings as cleared, which the null check above relies
            // on.
            target = null;
        }

        protected void unbind(T target) {
            target.et_phone = null;
            target.btn_getCode = null;
        }
    }
}
