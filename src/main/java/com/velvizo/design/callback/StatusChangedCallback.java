/*
 * Single-method listener notified when some status has changed.
 */
package com.velvizo.design.callback;

public interface StatusChangedCallback {
    void statusChanged();
}
