/*
 * Room access to saved lights in the lift_light table. Saving a light whose id already exists
 * replaces that row, and the full list is read in one blocking query.
 */
package com.syrelio.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrelio.data.entity.LifxLightDB

@Dao
interface LightDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLight(light: LifxLightDB)

    @Delete
    fun removeLight(light: LifxLightDB)

    @Query("SELECT * FROM lift_light")
    fun getAllLights(): List<LifxLightDB>
}
