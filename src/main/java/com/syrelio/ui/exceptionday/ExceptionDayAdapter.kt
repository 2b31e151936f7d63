/*
 * Displays exception days in a RecyclerView through a ListAdapter that diffs lists by exceptionId
 * for identity and equals for content. updateDays submits a new list and shows or hides the
 * supplied empty view. Each row shows the date as two-digit day, short month name and four-digit
 * year in the default locale, the description or the na string, and the creator text. A long press
 * on a row and a tap on its delete icon both pass that row's day to the same actionHandler.
 */
package com.syrelio.ui.exceptionday

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.syrelio.R
import com.syrelio.core.DrawableFactory
import com.syrelio.alarm.ExceptionDay
import java.text.SimpleDateFormat
import java.util.Locale

class ExceptionDayAdapter(mActionHandler: (ExceptionDay) -> Unit, emptyView: View) : ListAdapter<ExceptionDay, ExceptionDayAdapter.DayViewHolder>(DayDiffCallback()) {


    /**
     * Receives the day for both the long press and the delete icon, so the caller decides what
     * either action does.
     */
    private val actionHandler: (ExceptionDay) -> Unit

    private val emptyView: View

    init {
        actionHandler = mActionHandler
        this.emptyView = emptyView
    }


    fun updateDays(days: List<ExceptionDay>) {
        submitList(days)
        // emptyView is shown only when itemCount is 0, hidden otherwise.
        emptyView.setVisibility(if (itemCount == 0) View.VISIBLE else View.GONE)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = getItem(position)
        // A new formatter per bind follows the default locale in effect at bind time.
        val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        holder.dateView.setText(formatter.format(day.date))
        if (day.description != null) {
            holder.summaryView.setText(day.description)
        } else {
            holder.summaryView.setText(holder.summaryView.context.getString(R.string.na))
        }
        holder.createdByView.setText(day.getCreatedByText(holder.createdByView.context))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // Any parent other than a RecyclerView throws IllegalArgumentException.
        return if (parent is RecyclerView) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_exception_day, parent, false)
            // Lets the row take focus, which the focused background set below depends on.
            view.isFocusable = true
            DayViewHolder(view)
        } else {
            throw IllegalArgumentException("ExceptionDayListAdapter:onCreateViewHolder")
        }

    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.exception_day_date)
        val summaryView: TextView = itemView.findViewById(R.id.exception_day_summary)
        val createdByView: TextView = itemView.findViewById(R.id.exception_day_created_by)

        private val deleteView: ImageView

        init {
            deleteView = itemView.findViewById(R.id.deleteView)

            // Returning true consumes the long press, so no click follows it; NO_POSITION, as
            // during a pending layout, returns false and skips the handler.
            itemView.setOnLongClickListener(View.OnLongClickListener { v ->
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return@OnLongClickListener false
                }
                val day = getItem(position)
                actionHandler(day)
                true
            })
            // Same lookup as the long press, so both gestures act on the same day.
            deleteView.setOnClickListener(View.OnClickListener { v ->
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return@OnClickListener
                }
                val day = getItem(position)
                actionHandler(day)
            })
            // Only below Lollipop is the focus background replaced: API 16 and up use
            // setBackground, older versions use setBackgroundDrawable, and newer versions keep the
            // layout's background.
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    itemView.setBackground(DrawableFactory.createFocusedDrawable(itemView.context))
                } else {
                    itemView.setBackgroundDrawable(DrawableFactory.createFocusedDrawable(itemView.context))
                }
            }
        }
    }

    class DayDiffCallback : DiffUtil.ItemCallback<ExceptionDay>() {
        /**
         * Rows with the same exceptionId count as the same item, so edits to a day rebind its row
         * instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: ExceptionDay, newItem: ExceptionDay): Boolean {
            return oldItem.exceptionId == newItem.exceptionId
        }

        override fun areContentsTheSame(oldItem: ExceptionDay, newItem: ExceptionDay): Boolean {
            return oldItem == newItem
        }
    }
}
