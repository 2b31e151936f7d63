package com.syrelio

/**
 * Devices that get AdMob test ads in debug builds.
 */
object TestDeviceIds {
    val testDeviceIds = listOf("56CCC6EC91D35260A68946886C7CD4BF", "9CE29469F338214248AC046B1C26BDFB")
}
