package com.syvaren.sdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shared accelerometer listener for the splash's shake prompt. The view registers it with its
 * SensorManager and sets itself as listener; a shake is a change of acceleration whose speed,
 * measured over at least 100 ms, exceeds the threshold (default 2000, set per slot).
 */
public class ShakeDetector implements SensorEventListener {

    public interface ShakeListener {
        void performShakeClick();
    }

    private static final ShakeDetector INSTANCE = new ShakeDetector();

    public ShakeListener listener;
    public SensorManager sensorManager;
    public int threshold = 2000;
    public long lastTime;
    public float lastX, lastY, lastZ;

    public static ShakeDetector getInstance() {
        return INSTANCE;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** Unregisters from the sensor manager and forgets the listener and the last reading. */
    public void reset() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        sensorManager = null;
        listener = null;
        lastTime = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastTime;
        if (interval < 100) return;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (lastTime != 0) {
            float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / interval * 10000;
            if (speed > threshold && listener != null) listener.performShakeClick();
        }
        lastTime = now;
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
