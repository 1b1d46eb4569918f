/*
 * Reports whether the step detector can be used, or is simply not declared. It tries to register
 * and immediately unregister a listener that ignores every event, and passes if no error is
 * thrown. If anything throws, the check passes only when the device does not declare the
 * step-detector feature.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class StepSensorCheck implements FeatureCheck {

    public Context context;

    public StepSensorCheck(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {

        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        try {
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

            // The boolean result of registerListener is ignored; only a thrown error sends control
            // to the fallback below.
            manager.registerListener(noopSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            manager.unregisterListener(noopSensorListener, sensor);

            return true;
        } catch (Throwable e) {
        }

        // For example, if registration throws and the feature is declared, the result is false; if
        // registration throws and the feature is not declared, the result is true.
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
    }

    /**
     * A single shared, stateless listener; the same instance is passed to both register and
     * unregister so that the pair matches.
     */
    public static final SensorEventListener noopSensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        public void onSensorChanged(SensorEvent event) {}
    };
}
