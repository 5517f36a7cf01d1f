/*
 * Sets up app-wide services once per process when the Application starts. It stores the
 * application context for static access, starts the QbSdk X5 environment and initialises Utils. It
 * then configures OkGo's shared HTTP client and enables AutoSize. Callers of getAppContext and
 * OkGo requests depend on this having run first.
 */
package com.velvizo.design.constant;

import android.app.Application;
import android.content.Context;

import com.velvizo.design.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Lets the X5 core download over mobile data as well as Wi-Fi; the init callbacks below
        // ignore both results.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);

        Utils.init(this);
        //OkGo
        initOkGo();
        //AutoSize
        setAutoSize();
    }

    /** 配置Okgo请求 */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("ramtop");
        // Full request and response bodies are logged only in debug builds; other builds log
        // nothing.
        loggingInterceptor.setPrintLevel( Utils.isApkInDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor( loggingInterceptor );

        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        // Reads and writes time out after 20 seconds, connecting after 10.
        builder.connectTimeout( 10000, TimeUnit.MILLISECONDS );

        // Requests are never cached and never retried, so each failure reaches its callback after
        // one attempt.
        OkGo.getInstance().init( this ).setOkHttpClient( builder.build() )
                .setCacheMode( CacheMode.NO_CACHE ).setCacheTime( -1 ).setRetryCount( 0 );
    }

    /** 配置AutoSize */
    private void setAutoSize() {
        AutoSize.initCompatMultiProcess(this );
        AutoSizeConfig.getInstance().setCustomFragment(true).setExcludeFontScale(true);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext(){
        return context;
    }
}
