/*
 * Looks up the Wi‑Fi MAC address through the application context's WifiManager, and returns the
 * fixed fallback string when the connection info or its MAC address is null.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacUtil {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * WLAN 的 MAC 地址，取不到时返回 "02:00:00:00:00:00"。
     */
    public static String getAdresseMAC(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            return DEFAULT_MAC;
        }
        return info.getMacAddress();
    }
}
