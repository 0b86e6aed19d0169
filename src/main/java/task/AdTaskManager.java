package task;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.syvaren.sdk.ShakeDetector;

/**
 * Shake detection for the welfare page's shake task: while registered, each shake of the phone
 * runs the given action. One registration at a time; a new one replaces the last.
 */
public final class AdTaskManager {

    private static final AdTaskManager INSTANCE = new AdTaskManager();

    private final ShakeDetector detector = new ShakeDetector();

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    /** Listens to the accelerometer and runs onShake on each shake. */
    public void register(Context context, Runnable onShake) {
        unregister();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        detector.listener = onShake::run;
        detector.sensorManager = sensorManager;
        sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /** Stops listening; does nothing when not registered. */
    public void unregister() {
        detector.reset();
    }
}
