/*
 * Collects an inclusive date range and a description for AddExceptionDayViewModel, which holds all
 * of the state. Each picker's listener writes a Date set to local midnight into the model. The
 * model's LiveData then flows back through observeViewModel, which fills the read-only date fields
 * and re-initialises the pickers so they reopen on the current choice. The description field
 * writes through on every edit, and the add button starts saveExceptionDays, whose completion
 * event is sent to analytics. Both pickers must be built before observeViewModel runs, because its
 * observers use them.
 */
package com.syrelio.ui.addexceptionday

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.ui.ConsumableEvent
import com.syrelio.ui.ViewModelActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Screen for entering a holiday range: two date pickers and a description, all kept in
 * AddExceptionDayViewModel.
 */
class AddExceptionDayActivity : ViewModelActivity<AddExceptionDayViewModel>() {
    /**
     * Assigned in onCreate and re-initialised by the LiveData observers; being lateinit, they must
     * be set before observeViewModel registers those observers.
     */
    private lateinit var startDateDpd: DatePickerDialog
    private lateinit var endDateDpd: DatePickerDialog

    @Inject
    lateinit var analytic: AnalyticsLogger

    private fun createEndDateListener(): DatePickerDialog.OnDateSetListener {
        return DatePickerDialog.OnDateSetListener { datePickerDialog, year, month, day ->
            val newCal = Calendar.getInstance()
            // Clearing every field below the day makes the Date fall on local midnight, like the
            // start date. That lets the ViewModel's before() check and its day-by-day loop compare
            // whole days; for example, picking 5 March at 14:30 yields 5 March 00:00:00.000.
            newCal.set(year, month, day)
            newCal.set(Calendar.HOUR_OF_DAY, 0)
            newCal.set(Calendar.MINUTE, 0)
            newCal.set(Calendar.SECOND, 0)
            newCal.set(Calendar.MILLISECOND, 0)
            model.endDate = Date(newCal.timeInMillis)
        }
    }

    /**
     * Assigning model.startDate goes through the ViewModel setter, which may also move the end
     * date forward.
     */
    private fun createStartDateListener(): DatePickerDialog.OnDateSetListener {
        return DatePickerDialog.OnDateSetListener { datePickerDialog, year, month, day ->
            val newCal = Calendar.getInstance()
            newCal.set(year, month, day)
            newCal.set(Calendar.HOUR_OF_DAY, 0)
            newCal.set(Calendar.MINUTE, 0)
            newCal.set(Calendar.SECOND, 0)
            newCal.set(Calendar.MILLISECOND, 0)
            model.startDate = Date(newCal.timeInMillis)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_exception_day)

        // Local alias captured by the description watcher and the add button below.
        val viewModel = model


        val setStartDate: View = findViewById<View>(R.id.set_start_date)
        // Today at midnight; it is the initial day of both pickers and the seeded start date.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        startDateDpd = DatePickerDialog.newInstance(
            createStartDateListener(),
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        startDateDpd.setOkText(R.string.btn_ok)
        startDateDpd.setCancelText(R.string.btn_cancel)
        // Seeds the start with today unless the ViewModel kept a chosen one. Through the ViewModel
        // setter, the end also becomes today when it is unset or earlier.
        if (viewModel.startDate == null) viewModel.startDate = Date(cal.timeInMillis)
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.DAY_OF_MONTH, 0)
        // The start picker cannot go before the current day.
        startDateDpd.setMinDate(minDate)
        startDateDpd.setThemeDark(true)

        setStartDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The view stays unclickable for two seconds after a tap, so quick repeated taps
                // cannot show the dialog twice.
                setStartDate.isClickable = false
                startDateDpd.show(supportFragmentManager, "DatePickerDialog")
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        // The TimerTask runs on a timer thread, so post moves the change back onto
                        // the view's UI thread.
                        setStartDate.post { setStartDate.isClickable = true }
                    }
                }, 2000)
            }
        })

        val setEndDate: View = findViewById<View>(R.id.set_end_date)
        endDateDpd = DatePickerDialog.newInstance(
            createEndDateListener(),
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        // Gets the same floor at first; the start-date observer later raises it to the chosen
        // start.
        endDateDpd.setMinDate(minDate)
        endDateDpd.setThemeDark(true)
        endDateDpd.setOkText(R.string.btn_ok)
        endDateDpd.setCancelText(R.string.btn_cancel)
        setEndDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setEndDate.isClickable = false
                endDateDpd.show(supportFragmentManager, "DatePickerDialog")
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        setEndDate.post { setEndDate.isClickable = true }
                    }
                }, 2000)
            }
        })

        // Registered only after both pickers exist, since the observer callbacks dereference
        // startDateDpd and endDateDpd.
        observeViewModel()

        val etDesc = findViewById<EditText>(R.id.description)
        // Restores the description kept in the ViewModel, for example after a rotation; it is set
        // before the watcher is attached, so the restore is not written back.
        etDesc.setText(viewModel.description)
        etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                viewModel.description = editable.toString()
            }
        })

        val add = findViewById<Button>(R.id.add)
        add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Stays unclickable from here on, so a second tap cannot start another save that
                // would insert the same days again.
                add.isClickable = false
                viewModel.saveExceptionDays()

            }
        })
    }

    private fun observeViewModel() {
        val etStartDate = findViewById<EditText>(R.id.start_date)
        val etEndDate = findViewById<EditText>(R.id.end_date)
        model.startDateLiveData.observe(this,
            object : Observer<Date> {

                override fun onChanged(date: Date?) {
                    if (date == null) {
                        return
                    }
                    // MEDIUM style in the device locale, matching the end-date field.
                    val df = DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        Locale.getDefault()
                    )
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = date.time
                    etStartDate.setText(df.format(date))
                    // Moves the start picker to the chosen day so it reopens there; initialize
                    // takes a listener, so a fresh one is passed.
                    startDateDpd.initialize(
                        createStartDateListener(),
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                    // The end picker's earliest selectable day becomes the start date; with a
                    // start of 10 June, days before 10 June cannot be picked as the end.
                    endDateDpd.setMinDate(cal)
                }
            })

        model.endDateLiveData.observe(this,
            object : Observer<Date> {

                override fun onChanged(date: Date?) {
                    if (date == null) {
                        return
                    }
                    val df = DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        Locale.getDefault()
                    )
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = date.time
                    etEndDate.setText(df.format(date))
                    // Keeps the end picker on the current end, including when the start setter
                    // pushed the end forward.
                    endDateDpd.initialize(
                        createEndDateListener(),
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH],
                        cal[Calendar.DAY_OF_MONTH]
                    )
                }
            })

        // The event carries the description, start and end of the completed save.
        model.saveResultLiveData.observe(this,
            object : Observer<ConsumableEvent<Triple<String, Date?, Date?>>> {
                override fun onChanged(d: ConsumableEvent<Triple<String, Date?, Date?>>) {
                    // Analytics is logged only when getContentIfNotHandled returns content, not on
                    // every delivery of the LiveData value.
                    val content = d.getContentIfNotHandled()
                    if (content != null) {
                        analytic.logAddHoliday(content.first, content.second, content.third)
                    }
                }
            })
    }
}
