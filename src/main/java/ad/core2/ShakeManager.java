/*
 * One instance keeps the last context and listener given to start and turns each accelerometer
 * reading into a force beyond gravity to compare with the sensitivity. stopSensor pauses and
 * resume registers again with the stored pair, while release drops the listener so a later resume
 * does nothing.
 */
package ad.core2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * One accelerometer listener shared by the shown shake ads: a shake stronger than the sensitivity
 * (in m/s², beyond gravity) calls the current listener, at most once a second.
 */
public class ShakeManager implements SensorEventListener {
    private static final ShakeManager INSTANCE = new ShakeManager();
    private SensorManager sensorManager;
    private Context context;
    private ShakeListener listener;
    private float sensitivity = 15f;
    /**
     * Time of the last reported shake in milliseconds; it starts at 0, so the first strong shake
     * always clears the one-second gap.
     */
    private long lastShake;

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    public void setSensitivity(float sensitivity) {
        // Zero or negative values are ignored, so a style whose alpha is left at 0 keeps the
        // current threshold.
        if (sensitivity > 0) this.sensitivity = sensitivity;
    }

    public void setShakeInfo(ViewStyle style) {
        if (style != null) setSensitivity(style.getAlpha());
    }

    public void start(Context context, ShakeListener listener) {
        this.listener = listener;
        this.context = context.getApplicationContext();
        // The SensorManager is looked up once and reused; each start registers this object again,
        // and the newest listener replaces the old one.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /** Listens again after stopSensor, for the same listener. */
    public void resume() {
        if (context != null && listener != null) start(context, listener);
    }

    /** Stops listening but keeps the listener for resume. */
    public void stopSensor() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    public void release() {
        listener = null;
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The acceleration magnitude minus standard gravity is about 0 at rest; a reading of (15,
        // 15, 10) gives √550 ≈ 23.45, minus 9.81 ≈ 13.6, which stays under the default 15.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force > sensitivity && now - lastShake > 1000 && listener != null) {
            lastShake = now;
            InsightLog.logDebug("ShakeManager", "shake " + force);
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
