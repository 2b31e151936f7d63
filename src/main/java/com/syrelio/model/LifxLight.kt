/*
 * Immutable domain light with the same five fields as LifxLightDB.
 */
package com.syrelio.model

data class LifxLight(
    val id: String,
    val label: String,
    val connected: Boolean,
    val power: String,
    val brightness: Double
)
