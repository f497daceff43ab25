// Stand-in for the Baidu location SDK (com.baidu.location): only the members this app calls.
// The device's fix comes from system properties location.lat / location.lng / location.city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() 后在主线程回调定位结果，按 scanSpan 重复，直到 stop()
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 设备的定位：坐标和城市来自系统属性，默认北京
     */
    private BDLocation currentFix() {
        double lat = Double.parseDouble(System.getProperty("location.lat", "39.915119"));
        double lng = Double.parseDouble(System.getProperty("location.lng", "116.403963"));
        String city = System.getProperty("location.city", "北京市");
        // The fix is never measured here. Coordinates and city come from system properties, or the
        // defaults above, and the type is always network location. The real SDK locates the device
        // and can report failure types.
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, option.needAddress ? "中国" + city : null);
    }
}
