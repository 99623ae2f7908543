/*
 * Detects shake gestures from motion sensors and reports each one to an AdCallback as a
 * SensorResult built from a fixed scheme string. start() registers the accelerometer, plus the
 * gyroscope when sensorType is 1 or the mode is FLIP, and then clears all tracking state.
 * onSensorChanged routes samples to the accelerometer or gyroscope path while listening is true.
 * Both paths call handleTrigger, where shouldTrigger decides for SHAKE mode from lastShakeTime or
 * the per-axis angleTimes history. setConfig must run before start for its sensorType to affect
 * registration, and stop releases the sensors and the context.
 */
package com.talnobex.insightvision.openadsdk.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.Arrays;

import ad.core2.AdCallback;
import ad.core2.InsightLog;
import ad.core2.ViewStyle;

public class SensorHelper implements SensorEventListener {

    // 触发模式
    public enum TriggerMode {
        SHAKE,  // 摇动触发
        FLIP    // 翻转触发
    }

    /**
     * Running rotation per axis in radians, integrated from gyroscope rates; lastAngles holds the
     * previous sample's value, so their difference is the last interval's rotation.
     */
    public final float[] angles = new float[3];
    public final float[] lastAngles = new float[3];

    /**
     * The accelerometer magnitude, in m/s², must exceed this; gravity alone gives about 9.8 at
     * rest, so the default of 13 needs extra motion.
     */
    public float shakeThreshold = 13;
    /**
     * Minimum rotation in degrees within one sample interval for the gyroscope path to record a
     * turn on that axis.
     */
    public float angleThresholdX = 35;
    public float angleThresholdY = 35;
    public float angleThresholdZ = 35;
    /**
     * Span in milliseconds within which opposite turns on one axis count as a shake, and after
     * which recorded turns are dropped.
     */
    public int windowMs = 5000;

    // 摇动模式：0 仅加速度计，1 同时使用陀螺仪
    public int sensorType = 0;

    public Context context;
    public SensorManager sensorManager;
    public AdCallback listener;
    public int sourceId;
    public TriggerMode mode;

    /**
     * listening gates event handling and is toggled by pause and resume; registered marks that the
     * sensors the mode needs were obtained, so registerSensors does not repeat.
     */
    public boolean listening;
    public boolean registered;

    public ViewStyle config;

    public long lastEventTime;     // 加速度计上一次事件时间
    public long lastRotationTime;  // 陀螺仪上一次事件时间
    /**
     * Time of the last large turn per axis and direction: index 2k is negative and 2k+1 is
     * positive on axis k (x, y, z); 0 means none.
     */
    public final long[] angleTimes = new long[6];  // 记录角度变化时间
    /**
     * Set when the force threshold is exceeded; it alone decides a trigger when sensorType is 0.
     */
    public long lastShakeTime = 0L;

    public SensorHelper(TriggerMode mode, Context context, int sourceId) {
        this.mode = mode;
        // The application context is kept until stop drops it; after that, registerSensors returns
        // early.
        this.context = context.getApplicationContext();
        this.sourceId = sourceId;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Samples that arrive while paused are discarded, but the sensors stay registered.
        if (!listening || event == null || event.sensor == null) {
            return;
        }

        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            handleAccelerometer(event);
        } else if (type == Sensor.TYPE_GYROSCOPE) {
            handleGyro(event);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        registered = false;
        listening = false;
        context = null;
    }

    public final void handleAccelerometer(SensorEvent event) {
        // Accepts at most one sample per 30 ms of elapsed time; resetState sets lastEventTime to
        // now, so samples in the first 30 ms after start are skipped.
        final long now = SystemClock.elapsedRealtime();
        if (now - lastEventTime <= 30) {
            return;
        }
        lastEventTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the acceleration vector including gravity: (8, 6, 9.8) gives about 14.0,
        // above the default 13.
        float force = (float) Math.sqrt(x * x + y * y + z * z);
        if (Math.abs(force) > shakeThreshold) {
            InsightLog.logDebug("AdSensorHelper", "handleAccelerometerEvent: force = " + force + ", threshold = " + shakeThreshold);
            lastShakeTime = now;
            handleTrigger();
        }
    }

    public final void handleGyro(SensorEvent event) {
        updateAngles(event);
    }

    public final void handleShake() {
        // A dispatch also clears the history, so the next shake needs fresh motion.
        if (!shouldTrigger()) {
            return;
        }
        InsightLog.logDebug("AdSensorHelper", "handleShake! 摇动模式 = " + sensorType);
        dispatchEvent("AdSensorHelper://ON_SHAKE");
    }

    public final void updateAngles(SensorEvent event) {
        final float[] gyro = event.values;
        final long timestamp = event.timestamp;
        // The first gyroscope sample only sets the baseline; event timestamps are in nanoseconds.
        if (lastRotationTime == 0L) {
            lastRotationTime = timestamp;
            return;
        }

        // A non-positive step or a gap over 100 ms, such as after a pause, restarts the baseline
        // instead of integrating.
        final float dt = (timestamp - lastRotationTime) * 1e-9f;
        if (dt <= 0.f || dt > 0.1f) {
            lastRotationTime = timestamp;
            return;
        }

        // 更新累计角度
        angles[0] += gyro[0] * dt;
        angles[1] += gyro[1] * dt;
        angles[2] += gyro[2] * dt;

        // 计算角度变化（转换为度）
        float dAngleXabs = (float) Math.toDegrees(angles[0] - lastAngles[0]);
        float dAngleYabs = (float) Math.toDegrees(angles[1] - lastAngles[1]);
        float dAngleZabs = (float) Math.toDegrees(angles[2] - lastAngles[2]);

        lastAngles[0] = angles[0];
        lastAngles[1] = angles[1];
        lastAngles[2] = angles[2];

        final long now = SystemClock.elapsedRealtime();

        boolean isChanged = false;

        // 检查是否超过阈值，更新时间戳
        if (Math.abs(dAngleXabs) >= angleThresholdX) {
            // Positive turns go to the odd slot and negative turns to the even slot, so a
            // back-and-forth motion fills both slots of one axis.
            angleTimes[dAngleXabs > 0 ? 1 : 0] = now;
            isChanged = true;
        }
        if (Math.abs(dAngleYabs) >= angleThresholdY) {
            angleTimes[dAngleYabs > 0 ? 3 : 2] = now;
            isChanged = true;
        }
        if (Math.abs(dAngleZabs) >= angleThresholdZ) {
            angleTimes[dAngleZabs > 0 ? 5 : 4] = now;
            isChanged = true;
        }

        InsightLog.logDebug("AdSensorHelper", "角度变化 x= " + dAngleXabs + " , y = " + dAngleYabs + " , z = " + dAngleZabs + " 是否改变了 = " + isChanged);

        if (isChanged) {
            handleTrigger();
        }

        lastRotationTime = timestamp;
    }

    public final void dispatchEvent(String scheme) {
        notifyListener(SensorResult.fromUrl(scheme));
        resetAngleHistory();
    }

    public final void notifyListener(final SensorResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public void setConfig(ViewStyle config) {
        this.config = config;
        loadConfig();
    }

    public void pause() {
        listening = false;
    }

    public void resume() {
        listening = true;
    }

    public void start() {
        listening = true;
        registerSensors();
        resetState();
    }

    public final void registerSensors() {
        if (registered || context == null) return;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return;

        boolean registeredAccelerometer = false;
        boolean registeredGyroscope = false;

        // 根据触发模式处理传感器注册
        if (mode == TriggerMode.SHAKE) {
            // 注册加速度传感器
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                registeredAccelerometer = true;
            }
            // 如果配置中使用角加速度传感器，则注册陀螺仪传感器
            if (sensorType == 1) {
                Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (gyroscope != null) {
                    sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
                    registeredGyroscope = true;
                }
            }
        } else if (mode == TriggerMode.FLIP) {
            // 翻转模式：注册陀螺仪传感器用于检测翻转
            Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyroscope != null) {
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
                registeredGyroscope = true;
            }
        }

        // 摇动模式需加速度计成功注册，使用陀螺仪时陀螺仪也须存在
        if (mode == TriggerMode.SHAKE) {
            // SHAKE counts as registered only when every sensor it needs was found; otherwise a
            // later call tries again.
            registered = registeredAccelerometer && (sensorType != 1 || registeredGyroscope);
        } else if (mode == TriggerMode.FLIP) {
            registered = registeredGyroscope;
        } else {
            registered = true;
        }
    }

    public final void loadConfig() {
        if (config == null) return;

        // Only a positive value replaces the force threshold, and nothing here switches sensorType
        // back to 0.
        if (config.getAlpha() > 0) {
            shakeThreshold = config.getAlpha();
        }

        if (config.isEnabled()) {
            sensorType = 1;
        }

        // 根据模式加载不同的配置参数
        if (mode == TriggerMode.SHAKE) {
            angleThresholdX = config.getPaddingLeft();
            angleThresholdY = config.getPaddingTop();
            angleThresholdZ = config.getPaddingRight();
        } else {
            // 翻转模式特有的参数加载
            angleThresholdX = config.getFlipAngleX();
            angleThresholdY = config.getGapSize();
            angleThresholdZ = config.getStrokeWidth();
        }

        windowMs = 5000;
    }

    public final void resetState() {
        Arrays.fill(angles, 0.f);
        Arrays.fill(lastAngles, 0.f);
        lastEventTime = SystemClock.elapsedRealtime();
        lastRotationTime = 0L;
        resetAngleHistory();
    }

    public final void pruneAngleTimes() {
        final long now = SystemClock.elapsedRealtime();
        for (int i = 0; i < angleTimes.length; i++) {
            // Clears turns older than windowMs from now; empty slots stay zero.
            if (angleTimes[i] > 0L && now - angleTimes[i] > windowMs) {
                angleTimes[i] = 0L;
            }
        }
    }

    public final boolean isAngleChangeWithinWindow() {
        for (int i = 0; i < angleTimes.length; i += 2) {
            final long min = angleTimes[i];
            final long max = angleTimes[i + 1];
            // Positive x at 1000 ms and negative x at 3000 ms differ by 2000, under the 5000
            // default, so this returns true.
            if (min > 0L && max > 0L && Math.abs(min - max) < windowMs) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldTrigger() {
        // Only SHAKE mode can pass; any sensorType other than 0 or 1 never triggers.
        if (mode != TriggerMode.SHAKE) return false;

        if (sensorType == 0) {
            return lastShakeTime > 0L;
        } else if (sensorType == 1) {
            pruneAngleTimes();
            InsightLog.logDebug("AdSensorHelper", "isTrigger 打印 angle array = " + Arrays.toString(angleTimes));
            return isAngleChangeWithinWindow();
        }
        return false;
    }

    public final void resetAngleHistory() {
        lastShakeTime = 0L;
        Arrays.fill(angleTimes, 0L);
    }

    public final void handleTrigger() {
        if (mode == TriggerMode.SHAKE) {
            handleShake();
        } else if (mode == TriggerMode.FLIP) {
            onFlipDetected();
        }
    }

    public final void onFlipDetected() {}
}
