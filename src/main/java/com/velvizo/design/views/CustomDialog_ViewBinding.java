/*
 * Connects a CustomDialog to its inflated views. It looks up the divider, wires the confirm and
 * cancel views to the dialog's onClick through debouncing listeners, and fills tvList with the
 * title, content, cancel and confirm text views in that order. unbind reverses this by clearing
 * the dialog's view fields and removing both click listeners, and it may succeed only once.
 */
package com.velvizo.design.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class CustomDialog_ViewBinding implements Unbinder {
    private CustomDialog target;

    private View view2131230849;
    private View view2131230847;

    public CustomDialog_ViewBinding(CustomDialog target) {
        // Without a source view it searches the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CustomDialog_ViewBinding(final CustomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent; the string names the field in that error.
        target.lineView = Utils.findRequiredView(source, R.id.include_line, "field 'lineView'");
        view = Utils.findRequiredView(source, R.id.dialog_sure, "method 'onClick'");
        // The view is kept so unbind can remove its listener.
        view2131230849 = view;
        // Debouncing ignores a click that comes too soon after another, so a fast double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
        view2131230847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel and confirm views are both click targets and list members, so each is looked
        // up twice.
        target.tvList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.dialog_sure, "field 'tvList'", TextView.class));
    }

    @Override
    public void unbind() {
        CustomDialog target = this.target;
        // A second unbind throws; BaseDialog nulls its unbinder after the first call, so a
        // repeated dismiss never reaches here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineView = null;
        target.tvList = null;

        view2131230849.setOnClickListener(null);
        view2131230849 = null;
        view2131230847.setOnClickListener(null);
        view2131230847 = null;
    }
}
