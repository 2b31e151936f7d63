/*
 * Shows the upcoming exception days in a vertical list with dividers. A day is deleted only after
 * a yes/no dialog, and the floating button opens AddExceptionDayActivity. onCreate finds the
 * views, builds the adapter with the delete callback, registers the LiveData observer and only
 * then asks the view model to load. Lists flow from the view model's holidays LiveData into
 * adapter.updateDays. A confirmed delete goes to model.deleteExceptionDay, and the changed list
 * comes back through the same observed stream rather than being edited in the adapter.
 */
package com.syrelio.ui.exceptiondaylist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrelio.R
import com.syrelio.data.AppDatabase
import com.syrelio.ui.ViewModelActivity
import com.syrelio.ui.addexceptionday.AddExceptionDayActivity
import com.syrelio.ui.exceptionday.ExceptionDayAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class ExceptionDayListActivity : ViewModelActivity<ExceptionDayListViewModel>() {

    init {
        PublishProcessor.create<Int>()
    }

    lateinit var disposables: CompositeDisposable
    lateinit var database: AppDatabase
    private lateinit var adapter: ExceptionDayAdapter

    fun observeHolidays() {
        // The observer is bound to this activity's lifecycle, so the adapter is updated only while
        // the activity is active, and the observer is removed on destroy. The adapter must already
        // be assigned when this runs; onCreate calls it after the assignment.
        model.holidays.observe(this, androidx.lifecycle.Observer {
            adapter.updateDays(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_day_list)

        val emptyView = this.findViewById<View>(R.id.empty_list_message)
        val recyclerView: RecyclerView = this.findViewById(R.id.exception_day_recycleview)
        // Tells RecyclerView that item changes do not change the view's own size, so it can skip a
        // full relayout on updates.
        recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // Ask for confirmation before deleting the day
        val deleteAction = { day: com.syrelio.alarm.ExceptionDay ->
            val deleteDialog = AlertDialog.Builder(this)
            deleteDialog.setMessage(R.string.message_delete_exception_day)
            deleteDialog.setPositiveButton(R.string.btn_yes,
                { _, _ ->
                    model.deleteExceptionDay(day)
                })
            deleteDialog.setNegativeButton(R.string.btn_no, DismissClickListener)

            deleteDialog.create().show()
        }

        // The adapter gets the confirmation lambda as its delete callback, so a delete from a row
        // always passes through the dialog first.
        adapter = ExceptionDayAdapter(deleteAction, emptyView)

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val fab = this.findViewById<FloatingActionButton>(R.id.fab)
        // A day added on the next screen is not passed back here; it appears through the
        // stored-days stream that loadHolidays keeps open.
        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val addIntent = Intent(this@ExceptionDayListActivity, AddExceptionDayActivity::class.java)
                this@ExceptionDayListActivity.startActivity(addIntent)
            }
        })

        // Observe first, then load. The list follows the stored days while the screen lives.
        observeHolidays()
        model.loadHolidays()
    }

    override fun onDestroy() {
        // Runs before the superclass teardown. clear keeps the container reusable, whereas dispose
        // would not.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Holds no state, so one shared object serves every delete dialog; the No button only closes
     * the dialog and leaves the day stored.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
