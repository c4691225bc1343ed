/*
 * Keeps the newest last-known location across all enabled providers in a shared static field, and
 * turns a location into a province, city and district string through the platform Geocoder.
 * initLocation makes no live fix and only reads cached positions, so location stays null until
 * permission is granted and some provider has a fix; callers must check for null.
 */
package com.renrania.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位: 取最近一次的位置
 */
public class LocationUtils {
    /**
     * Public and static, so it is shared app-wide; initLocation only replaces it with a newer fix.
     */
    public static Location location;

    public static void initLocation(Context context) {
        // Either fine or coarse permission is enough; with neither, the method returns and leaves
        // location as it was.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location lastKnown = manager.getLastKnownLocation(provider);
                // Keeps the fix with the greatest timestamp: with GPS at time 1000 and network at
                // 1500 the network fix wins, and a stored fix newer than both is kept.
                if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                    location = lastKnown;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 位置转地址(省市区), 未知时返回 ""
     */
    public static String getAddress(Location location, Context context) throws IOException {
        // Geocoder.isPresent is false on devices without a geocoding backend, and then an empty
        // string is returned instead of calling it.
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        // This lookup can block on the network and may throw IOException, which passes to the
        // caller; Locale.CHINA asks for Chinese place names.
        List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (list == null || list.isEmpty()) {
            return "";
        }
        Address address = list.get(0);
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality()}) {
            // A part already contained in the text is skipped, so when the admin area and the
            // locality carry the same name it appears once.
            if (s != null && sb.indexOf(s) < 0) {
                sb.append(s);
            }
        }
        // Falls back to the first full address line only when none of the three parts was present.
        if (sb.length() == 0 && address.getMaxAddressLineIndex() >= 0) {
            sb.append(address.getAddressLine(0));
        }
        return sb.toString();
    }
}
