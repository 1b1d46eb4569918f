/*
 * Reports whether the heart-rate sensor can be used. check() fetches the default heart-rate
 * sensor, then registers and at once unregisters a listener that ignores all events. If any step
 * throws, the result falls back to whether the device declares the heart-rate feature.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class HeartRateSensorCheck implements FeatureCheck {
    public Context context;
    /**
     * Shared by all instances; both callbacks are empty.
     */
    public static final SensorEventListener noOpListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {}
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    public HeartRateSensorCheck(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        try {
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            sm.registerListener(noOpListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            sm.unregisterListener(noOpListener, sensor);
        } catch (Throwable throwable) {
            // Any failure, including a missing sensor service, returns true only when the device
            // does not declare the heart-rate feature.
            return !this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE);
        }
        return true;
    }
}
