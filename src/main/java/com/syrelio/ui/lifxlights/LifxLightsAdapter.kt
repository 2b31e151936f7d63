/*
 * setLights replaces both the list and the saved id set, then redraws every row. onBindViewHolder
 * reads both to draw each switch, and the switch listener writes back into that same set.
 */
package com.syrelio.ui.lifxlights

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrelio.R
import com.syrelio.model.LifxLight

/**
 * One switch per light, on for the saved ones. A toggle updates the kept ids before calling back.
 */
class LifxLightsAdapter(private val onPowerChanged: (LifxLight, Boolean) -> Unit) :
    RecyclerView.Adapter<LifxLightsAdapter.LightViewHolder>() {

    private var lights: List<LifxLight> = emptyList()
    private val savedIds = mutableSetOf<String>()

    fun setLights(lights: List<LifxLight>, savedIds: List<String>) {
        this.lights = lights
        this.savedIds.clear()
        this.savedIds.addAll(savedIds)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_lifx_light, parent, false)
        // The row layout's root must be a SwitchCompat, because any other root fails this cast.
        return LightViewHolder(view as SwitchCompat)
    }

    override fun onBindViewHolder(holder: LightViewHolder, position: Int) {
        val light = lights[position]
        with(holder.lightSwitch) {
            // The old listener is removed before isChecked is set. Without this, a recycled switch
            // would fire the listener for its previous light and save or remove the wrong id.
            setOnCheckedChangeListener(null)
            text = light.label
            isChecked = savedIds.contains(light.id)
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) savedIds.add(light.id) else savedIds.remove(light.id)
                onPowerChanged(light, isChecked)
            }
        }
    }

    override fun getItemCount(): Int = lights.size

    class LightViewHolder(val lightSwitch: SwitchCompat) : RecyclerView.ViewHolder(lightSwitch)
}
