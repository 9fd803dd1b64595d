/*
 * Gathers the device and SIM identifiers, the phone number and the model into a PhoneInfo bean
 * from TelephonyManager and Build.
 */
package com.velvarix.fishing.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velvarix.fishing.bean.PhoneInfo;

public class PhoneUtils {
    public static PhoneInfo getPhoneInfo(Context context){
        // These TelephonyManager getters require the READ_PHONE_STATE permission and throw
        // SecurityException without it.
        TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneInfo phoneInfo = new PhoneInfo();
        // imei和imsi
        phoneInfo.setImei(mTm.getDeviceId());
        phoneInfo.setImsi(mTm.getSubscriberId());
        // 手机型号
        phoneInfo.setPhoneType(Build.MODEL);
        // 手机号码（有的可得，有的不可得）
        phoneInfo.setPhoneNumber(mTm.getLine1Number());
        // Values the device cannot supply are stored exactly as TelephonyManager returns them,
        // null included.
        return phoneInfo;
    }
}
