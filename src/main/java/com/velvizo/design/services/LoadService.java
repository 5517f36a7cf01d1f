/*
 * Moves a content view into a new FrameLayout that takes its slot in the parent, then stacks
 * status layouts over it. showCallback replaces any earlier status view with the Callback's layout
 * and hides the content; showSuccess removes that layout and shows the content again.
 */
package com.velvizo.design.services;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the registered view in place in a frame, over which a Callback's layout is shown.
 */
public class LoadService {
    private final FrameLayout container;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private View callbackView;

    LoadService(View content, Callback.OnReloadListener onReloadListener) {
        this.content = content;
        this.onReloadListener = onReloadListener;
        container = new FrameLayout(content.getContext());
        // When the content has a parent, the frame takes its index and layout params, so siblings
        // keep their order and sizing; an unattached content just ends up inside the frame.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(container, index, params);
        }
        container.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Covers the content with the layout of callbackClass. A tap on it reloads unless the
     * callback's onReloadEvent handles it.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        final Callback callback;
        try {
            // newInstance needs a public no-argument constructor; any failure is rethrown with the
            // class name.
            callback = callbackClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(callbackClass.getName(), e);
        }
        showSuccess();
        final Context context = container.getContext();
        callbackView = View.inflate(context, callback.onCreateView(), null);
        callbackView.setOnClickListener(v -> {
            if (!callback.onReloadEvent(context, v) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        container.addView(callbackView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE keeps the content's size, so the frame does not collapse under the status
        // layout.
        content.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示内容
     */
    public void showSuccess() {
        if (callbackView != null) {
            container.removeView(callbackView);
            callbackView = null;
        }
        content.setVisibility(View.VISIBLE);
    }
}
