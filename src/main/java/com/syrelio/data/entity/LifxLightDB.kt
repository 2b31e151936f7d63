/*
 * Room row for one light in lift_light. Since id is the primary key, LightDao.saveLight with an
 * existing id replaces the row.
 */
package com.syrelio.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lift_light")
data class LifxLightDB(

    @PrimaryKey val id: String,
    val label: String,
    val connected: Boolean,
    val power: String,
    val brightness: Double
)
