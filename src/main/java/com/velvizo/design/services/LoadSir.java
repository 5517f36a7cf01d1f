package com.velvizo.design.services;

import android.view.View;

/**
 * Entry point of the loading-state layer: registers a content view and hands back its LoadService.
 */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener);
    }
}
