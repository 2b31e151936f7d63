/*
 * Counts shakes from accelerometer events and reports the running count to a listener.
 */
package com.syrelio.core

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class ShakeDetector(private val listener: ShakeListener) : SensorEventListener {
    private var lastShakeTime: Long = 0
    private var shakeCount = 0

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // Readings are divided by standard gravity, so a still device measures about 1, and only a
        // total above 2.7 g counts as a shake.
        val gX = x / 9.80665f
        val gY = y / 9.80665f
        val gZ = z / 9.80665f
        val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble())
        if (gForce > 2.7f) {
            val now = System.currentTimeMillis()
            // ignore shakes within 500 ms of the last one; restart the count after 3 s
            if (lastShakeTime + 500 > now) return
            if (lastShakeTime + 3000 < now) shakeCount = 0
            lastShakeTime = now
            // The first shake after a gap of more than 3 s reports 1, and the following ones
            // report 2, 3 and so on.
            listener.onShake(++shakeCount)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    interface ShakeListener {
        fun onShake(count: Int)
    }
}
