/*
 * Listens to the device light sensor, whose readings are in lux. Each reading that passes the
 * enabled flag and a 200 ms throttle goes to onDistanceChanged and is then classified. At or below
 * nearThreshold it reports dark, at or above farThreshold it reports bright, and between the two
 * it reports no threshold.
 */
package app.scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens for light sensor changes and emits bright/dark transitions.
 */
public class ProximitySensor implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;
    public boolean enabled;

    // Hysteresis thresholds, in lux, to reduce bright/dark flipping.
    public float nearThreshold = 45f;
    public float farThreshold = 100f;

    public long lastEventTime;
    public ProximityListener listener;

    public interface ProximityListener {

        void onThresholdReached(boolean dark, float distance);

        default void onDistanceChanged(float distance){}
    }

    public ProximitySensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a light sensor, and start and stop then
        // do nothing.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }

    public void start() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(ProximityListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) return;
        long now = System.currentTimeMillis();
        // lastEventTime starts at 0, so the first event always passes; events within 200 ms of the
        // last accepted one are dropped.
        if (now - lastEventTime < 200) return; // throttle
        lastEventTime = now;
        if (listener != null) {
            float value = event.values[0];
            listener.onDistanceChanged(value);
            // Fires on every qualifying reading, not only on change: 40 lux reports dark, 70 lux
            // only the raw value, and 120 lux bright.
            if (value <= nearThreshold) {
                listener.onThresholdReached(true, value);
            } else if (value >= farThreshold) {
                listener.onThresholdReached(false, value);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
