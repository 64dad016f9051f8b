package com.raldavio;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Fills SystemInformation with the app's version and the driver's phone number at start.
 */
public class DriverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            SystemInformation.m_appPackageVersionName =
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The phone number identifies the driver to the web service.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        SystemInformation.Device_TelephoneNumber = telephonyManager.getLine1Number();
    }
}
