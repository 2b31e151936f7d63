/*
 * Shows the stored exception days and a checkbox for holiday mode, and returns the mode to its
 * caller. The mode starts from the boolean "Alarm" extra, lives in model.holidayMode, is updated
 * and logged to analytics on each checkbox change, and is returned under the same key with
 * RESULT_OK when Done is pressed. The list observer is registered by reading the days property,
 * after which loadHolidays fills it; a long press or the delete icon on a row opens a confirmation
 * dialog before deletion.
 */
package com.syrelio.ui.exceptionday

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrelio.R
import com.syrelio.ViewIds
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.alarm.ExceptionDay
import com.syrelio.ui.ViewModelActivity

class ExceptionDayActivity : ViewModelActivity<ExceptionDayViewModel>() {
    /**
     * Must be assigned before onCreate reaches logScreenView, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytic: AnalyticsLogger
    private lateinit var adapter: ExceptionDayAdapter

    private val days: Unit
        get() {

            // The !! makes a null list emission throw.
            model.holidays.observe(this, Observer<List<ExceptionDay>> { days -> adapter.updateDays(days!!) })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_day)
        analytic.logScreenView(ScreenNames.enableHolidayScreen)
        val extras = intent.extras
        // Missing extras or a missing key both give false.
        val holidayMode = extras?.getBoolean("Alarm") ?: false
        model.holidayMode = holidayMode
        val checkBox = findViewById<CheckBox>(R.id.exception_day_checkbox)
        // Set before the listener is attached, so the initial state is not logged as a user
        // change.
        checkBox.isChecked = model.holidayMode
        checkBox.setOnCheckedChangeListener { _, value ->
            model.holidayMode = value
            analytic.logHolidayModeEnabled(value)
        }

        val emptyView = findViewById<View>(R.id.empty_list_message)
        val recyclerView = findViewById<RecyclerView>(R.id.exception_day_recycleview)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // The adapter must exist before days registers its observer, since the observer calls
        // adapter.updateDays.
        adapter = ExceptionDayAdapter({ day ->
            val builder = AlertDialog.Builder(this@ExceptionDayActivity)
            builder.setMessage(R.string.message_delete_exception_day)
            // Yes passes the day to model.deleteExceptionDay; No only dismisses the dialog.
            builder.setPositiveButton(R.string.btn_yes) { _, i -> model.deleteExceptionDay(day) }
            builder.setNegativeButton(R.string.btn_no) { di, _ -> di.dismiss() }
            builder.create().show()
        }, emptyView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        days

        // Runs after the observer is registered, so the loaded list reaches the adapter.
        model.loadHolidays()
        findViewById<Button>(ViewIds.done).setOnClickListener {
            val data = Intent()
            data.putExtra("Alarm", model.holidayMode)
            // Leaving by back skips this, so the caller gets the default canceled result with no
            // extra.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
