package com.syrelio.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.hardware.Sensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ShakeDetectorTest {

    private fun event(x: Float) = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(x, 0f, 0f)).build()

    @Test
    fun countsHardShakesAndIgnoresRestAndRepeats() {
        val counts = mutableListOf<Int>()
        val detector = ShakeDetector(object : ShakeDetector.ShakeListener {
            override fun onShake(count: Int) {
                counts.add(count)
            }
        })
        detector.onSensorChanged(event(9.8f))   // at rest: 1 g
        detector.onSensorChanged(event(30f))    // about 3 g: a shake
        detector.onSensorChanged(event(30f))    // within 500 ms of the last one
        assertEquals(listOf(1), counts)
    }
}
