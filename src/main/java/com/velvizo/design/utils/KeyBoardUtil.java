/*
 * Tests whether a touch lands on any of the given input fields, and hides the soft keyboard for a
 * view's window.
 */
package com.velvizo.design.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class KeyBoardUtil {

    /**
     * 触摸点是否落在其中一个输入框内
     */
    public static boolean isTouchView(List<EditText> views, MotionEvent event) {
        for (EditText view : views) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Both sides use screen coordinates: the raw touch against the field's on-screen
            // top-left plus its size, edges included.
            if (event.getRawX() >= location[0] && event.getRawX() <= location[0] + view.getWidth()
                    && event.getRawY() >= location[1] && event.getRawY() <= location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
