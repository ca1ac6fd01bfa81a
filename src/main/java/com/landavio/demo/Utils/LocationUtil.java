/*
 * Asks the platform LocationManager for one fix and reports it, or an error map, to a single
 * static listener. initLocationOption picks a provider, registers a LocationListener on the main
 * looper and posts a timeout tied to that listener. Whichever comes first ends the request: a fix,
 * the provider being disabled, or the timeout. stop removes both the updates and the pending
 * timeout, so a request sends one result, and results reach the listener on the main thread.
 */
package com.landavio.demo.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class LocationUtil {
    /** 等待定位的最长时间(毫秒) */
    public static final long TIMEOUT = 15000;
    /**
     * Only one listener is kept; a later setListener replaces it, and results that arrive while it
     * is null are dropped.
     */
    private static onListener listener;

    public interface onListener {
        void OnListener(Map result);
    }

    /** 设置定位结果监听 */
    public static void setListener(onListener l) {
        listener = l;
    }

    /** 向系统要一次定位(gps 优先，其次 network)，结果或 {error} 在主线程异步交给监听 */
    public static void initLocationOption() {
        Handler h = new Handler(Looper.getMainLooper());
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // GPS is used when it is enabled, network is the fallback, and null means neither is on.
        String p = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (p == null) {
            // Posted rather than called directly, so even this immediate failure reaches the
            // listener asynchronously, like every other result.
            h.post(() -> send(error("no enabled location provider")));
            return;
        }
        LocationListener ll = new LocationListener() {
            @Override
            public void onLocationChanged(Location loc) {
                // Stopping first ensures that neither a second fix nor the timeout produces
                // another result.
                stop(lm, h, this);
                Map<String, Object> m = new HashMap<>();
                m.put("latitude", loc.getLatitude());
                m.put("longitude", loc.getLongitude());
                m.put("accuracy", loc.getAccuracy());
                m.put("altitude", loc.getAltitude());
                m.put("speed", loc.getSpeed());
                m.put("provider", loc.getProvider());
                send(m);
            }

            @Override
            public void onProviderDisabled(String provider) {
                stop(lm, h, this);
                send(error(provider + " location disabled"));
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        try {
            // Zero minimum time and distance ask for updates as soon as possible; only the first
            // one is used.
            lm.requestLocationUpdates(p, 0, 0, ll, Looper.getMainLooper());
            // The listener object is this runnable's token, which lets stop cancel exactly this
            // timeout through removeCallbacksAndMessages. After 15000 ms without a fix, updates
            // are removed and an error is sent.
            HandlerCompat.postDelayed(h, () -> {
                lm.removeUpdates(ll);
                send(error("no location fix from " + p));
            }, ll, TIMEOUT);
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the exception text becomes the error
            // message.
            h.post(() -> send(error(String.valueOf(e))));
        }
    }

    private static void stop(LocationManager lm, Handler h, LocationListener ll) {
        lm.removeUpdates(ll);
        h.removeCallbacksAndMessages(ll);
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("error", msg);
        return m;
    }

    private static void send(Map result) {
        if (listener != null) {
            listener.OnListener(result);
        }
    }
}
