// Stand-in for AndroidAutoSize's entry point: the app names no design size, so no density is changed.
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
    }
}
