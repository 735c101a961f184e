/*
 * Sets up Fresco when the process starts and creates the ApiImpl from this application, which the
 * rest of the app reads through getApiImpl.
 */
package com.quasanix.business.widget;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quasanix.business.api.ApiImpl;

public class MyApplication extends Application{

    private ApiImpl mApiImpl;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        if (mApiImpl != null) return;
        mApiImpl = new ApiImpl(this);
    }

    public ApiImpl getApiImpl() {
        return mApiImpl;
    }

}
