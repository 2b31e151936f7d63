/*
 * Shows Alarm rows in a RecyclerView and reports row clicks, long clicks and enable toggles to an
 * AlarmActionListener. submitAlarms fills selectedIds from each Alarm's active flag before handing
 * the list to ListAdapter. onBindViewHolder reads that set to check each row's CheckBox, and
 * AlarmViewHolder edits the set when the user toggles it. Rows are matched across submits by
 * alarmId through AlarmDiffCallback. Holders look up their Alarm by adapterPosition when an event
 * fires rather than keeping a reference, so each event resolves against the list current at that
 * moment.
 */
package com.syrelio.ui.alarmlist

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrelio.R
import com.syrelio.alarm.Alarm
import com.syrelio.core.DrawableFactory
import com.syrelio.core.TypefaceCache

/**
 * mActionHandler is shared by every holder this adapter creates and receives all row events.
 */
class AlarmListAdapter(private val mActionHandler: AlarmListAdapter.AlarmActionListener) :
    ListAdapter<Alarm, AlarmListAdapter.AlarmViewHolder>(AlarmListAdapter.AlarmDiffCallback()) {

    /**
     * Holds the alarmIds whose CheckBox should show checked. Bindings read this set, not
     * Alarm.active, so a toggle made since the last submit survives a rebind. For example, after
     * submitting alarms 1 (active) and 2 (inactive) the set is {1}; checking row 2 makes it {1,
     * 2}.
     */
    private val selectedIds = HashSet<Int>()

    fun submitAlarms(alarms: List<Alarm>) {
        // Rebuilt from active on every submit, so local toggles are replaced by the submitted
        // data. A duplicate alarmId is kept once.
        selectedIds.clear()
        alarms
            .filter { it.active }
            .onEach {
                selectedIds.add(it.alarmId)
            }
        // The set is filled before submitList, so rows bound for this list already see its state.
        submitList(alarms)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AlarmViewHolder {
        // Any parent other than a RecyclerView throws IllegalArgumentException without a message.
        if (viewGroup !is RecyclerView) {
            throw IllegalArgumentException()
        }
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.list_item_alarm,
                viewGroup,
                false
            )
        view.isFocusable = true

        return AlarmViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: AlarmViewHolder, i: Int) {
        val alarm = getItem(i)

        holder.time.text = alarm.formatTime()
        holder.labelView.text = alarm.label
        holder.repeat.text = alarm.repeat.formatDays(holder.repeat.context)
        // The listener is cleared before isChecked is set, because setting it on a recycled row
        // would otherwise fire onCheckedChanged and report a change the user never made. It is
        // restored afterwards.
        holder.alarmStateCheckBox.setOnCheckedChangeListener(null)
        holder.alarmStateCheckBox.isChecked = selectedIds.contains(alarm.alarmId)
        holder.alarmStateCheckBox.setOnCheckedChangeListener(holder)
    }

    /**
     * Declared inner so it can read selectedIds, getItem and mActionHandler of the enclosing
     * adapter.
     */
    inner class AlarmViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener {


        val time: AppCompatTextView = itemView.findViewById(R.id.time)
        val labelView: AppCompatTextView = itemView.findViewById(R.id.label)

        val repeat: AppCompatTextView = itemView.findViewById(R.id.repeat)
        val alarmStateCheckBox: AppCompatCheckBox = itemView.findViewById(R.id.alarm_state)

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            // The background is replaced only below API 21. The background property setter needs
            // API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    itemView.background = DrawableFactory
                        .createFocusedDrawable(
                            time.context
                        )
                } else {
                    itemView.setBackgroundDrawable(
                        DrawableFactory.createFocusedDrawable(
                            time.context
                        )
                    )
                }
            }

            // All three text views get the typeface for the same asset path, looked up through
            // time.context.
            val typefaceCache = TypefaceCache
            time.setTypeface(
                typefaceCache.getTypeface(
                    time.context,
                    "fonts/Roboto-Regular.ttf"
                )
            )
            labelView.setTypeface(
                typefaceCache.getTypeface(
                    time.context,
                    "fonts/Roboto-Regular.ttf"
                )
            )
            repeat.setTypeface(
                typefaceCache.getTypeface(
                    time.context,
                    "fonts/Roboto-Regular.ttf"
                )
            )
        }

        /**
         * Keeps the enabled state of the bound Alarm in sync with the CheckBox.
         * While the holder has no adapter position (-1) the change is reverted and nothing else
         * is done.
         */
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                // Do an extra check to avoid the position -1 bug
                compoundButton.isChecked = !isChecked
                // Do not do work on the view item if the Adapter Position was NO_POSITION (-1).
                return
            }

            val alarm = getItem(position)
            if (isChecked) {
                selectedIds.add(alarm.alarmId)
            } else {
                selectedIds.remove(alarm.alarmId)
            }
            // selectedIds is updated before the listener is told, so a rebind of this row keeps
            // the new state even before the next submit.
            mActionHandler.onAlarmEnabledChanged(alarm, isChecked)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // A click while adapterPosition is NO_POSITION is ignored.
            if (position == RecyclerView.NO_POSITION) return
            val alarm = getItem(position)
            mActionHandler.onAlarmClicked(alarm)
        }

        override fun onLongClick(view: View): Boolean {
            val position = adapterPosition
            // Returns false when adapterPosition is NO_POSITION, so the long click is not consumed.
            if (position == RecyclerView.NO_POSITION) return false
            val alarm = getItem(position)
            mActionHandler.onAlarmLongClicked(alarm)
            return true
        }
    }

    interface AlarmActionListener {
        fun onAlarmEnabledChanged(alarm: Alarm, enabled: Boolean)
        fun onAlarmLongClicked(alarm: Alarm)
        fun onAlarmClicked(alarm: Alarm)
    }

    /**
     * Two lists that both hold alarmId 3 with different labels count as the same item with changed
     * content. That row is rebound in place rather than removed and inserted.
     */
    class AlarmDiffCallback : DiffUtil.ItemCallback<Alarm>() {
        /**
         * areContentsTheSame requires the whole Alarm to be equal; areItemsTheSame treats two Alarms
         * with the same alarmId as matching.
         */
        override fun areContentsTheSame(oldItem: Alarm, newItem: Alarm): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Alarm, newItem: Alarm): Boolean {
            return oldItem.alarmId == newItem.alarmId
        }

    }
}
