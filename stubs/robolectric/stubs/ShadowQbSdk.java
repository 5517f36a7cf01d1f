package stubs;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device side of the TBS SDK: a Robolectric shadow of QbSdk.initX5Environment
 * only. The real method starts a thread that reaches for the vendor's network to fetch the X5
 * core; here the callback is told at once that no X5 core is loaded, so every run stays on
 * loopback. Registered in src/test/resources/robolectric.properties.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
