/*
 * Hosts the alarm list screen: it binds the layout to the view model, fills the list adapter from
 * LiveData and turns adapter events into model calls, dialogs and navigation. A click only calls
 * selectAlarm; the edit screen opens later, when getSelectedAlarm emits a selection not yet
 * handled. A long click asks for confirmation before deleteAlarm. getNextAlarm drives a
 * once-per-second countdown posted on mHandler, with countdownRunnable holding the one pending
 * tick. The banner ad is loaded only when the service state is IDLE, and it follows the fragment
 * through pause, resume and destroy.
 */
package com.syrelio.ui.alarmlist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.OnRebindCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.syrelio.R
import com.syrelio.alarm.Alarm
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.databinding.AlarmListFragmentBinding
import com.syrelio.service.ScheduleAlarm
import com.syrelio.RunState
import com.syrelio.ServiceStateHolder
import com.syrelio.ui.PermissionFragment
import com.syrelio.ui.addeditalarm.AlarmFragment
import androidx.transition.TransitionManager
import java.util.Locale
import javax.inject.Inject

/**
 * Shows the list of Alarms and provides a way to add a new Alarm.
 *
 * If there is a next alarm available, it also shows a countdown to the time it will trigger.
 */
class AlarmListFragment : PermissionFragment<AlarmListViewModel>() {

    /**
     * Field-injected; it must be set before onViewCreated, which logs the screen view with it.
     */
    @Inject
    lateinit var analytic: AnalyticsLogger

    private lateinit var mHandler: Handler
    private lateinit var mAlarmAdapter: AlarmListAdapter
    /**
     * Holds the current countdown tick, or null before any next alarm has been shown. It is
     * replaced on each updateNextAlarm call that receives an alarm.
     */
    private var countdownRunnable: Runnable? = null
    private lateinit var viewBinding: AlarmListFragmentBinding

    /**
     * Only the settings item is handled here; any other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            val controller = findNavController()
            controller.navigate(R.id.action_alarmListFragment_to_settingContainerFragment)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The ad is paused before the base onPause and resumed after the base onResume.
     */
    override fun onPause() {
        viewBinding.adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.adView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytic.logScreenView(ScreenNames.alarmListScreen)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        /**
         * inflate Binder class
         */
        viewBinding = AlarmListFragmentBinding.inflate(inflater, container, false)
        viewBinding.setViewModel(model)
        // Setting the lifecycle owner lets LiveData used in the layout's expressions update the
        // views.
        viewBinding.lifecycleOwner = this
        viewBinding.addButton.setOnClickListener {
            AlarmFragment.navigator.openNew(findNavController(), requireActivity())
        }

        // Created on the thread running onCreateView, so the countdown ticks posted to it run on
        // that thread too.
        mHandler = Handler()

        setupRecycler()
        observeViewModel()
        // Without this call onCreateOptionsMenu is not invoked, and the settings item does not
        // appear.
        setHasOptionsMenu(true)

        return viewBinding.root
    }

    override fun onDestroy() {
        viewBinding.adView.destroy()
        // Removing the pending tick stops the countdown from posting itself again after the
        // fragment is gone.
        countdownRunnable?.run { mHandler.removeCallbacks(this) }
        super.onDestroy()
    }

    /**
     * Hands the binding's root ViewGroup to the layout transition helper before each rebind.
     */
    private class PreBindCallback : OnRebindCallback<AlarmListFragmentBinding>() {
        override fun onPreBind(binding: AlarmListFragmentBinding?): Boolean {
            val viewGroup = binding?.root as ViewGroup
            TransitionManager.beginDelayedTransition(viewGroup)
            // Returning the base result lets the rebind go ahead.
            return super.onPreBind(binding)
        }

    }

    override fun onStart() {
        super.onStart()
        // Each time onStart runs, the list is requested again starting from page 1.
        model.requestPage(page = 1)
    }

    /**
     * A delegate method to show Alarm edit screen
     */
    private fun openEdit(alarm: Alarm) {
        AlarmFragment.navigator.openEdit(
            findNavController(),
            alarm
        )
    }

    /**
     * Setup an AlarmRecyclerView adapter with its Listener
     */
    private fun setupRecycler() {
        // Each adapter event maps to one model call or dialog. onAlarmEnabledChanged is reached
        // only after the adapter has already updated its checked set.
        mAlarmAdapter = AlarmListAdapter(object : AlarmListAdapter.AlarmActionListener {
            override fun onAlarmLongClicked(alarm: Alarm) = showDeleteDialog(alarm)
            override fun onAlarmClicked(alarm: Alarm) = model.selectAlarm(alarm)
            override fun onAlarmEnabledChanged(alarm: Alarm, enabled: Boolean) {
                model.setAlarmEnabled(alarm, enabled)
            }
        })

        // setHasFixedSize(true) tells the RecyclerView that content changes do not resize it, so
        // item changes need not request a layout of the whole list.
        viewBinding.alarmRecyclerView.setHasFixedSize(true)
        viewBinding.alarmRecyclerView.adapter = mAlarmAdapter
        viewBinding.alarmRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL
            )
        )
        viewBinding.addOnRebindCallback(PreBindCallback())

        /**
         * Only load an ad while the service state is IDLE.
         */
        if (ServiceStateHolder.getState() == RunState.IDLE) {
            loadAd()
        }
    }

    /**
     * Observer the view model's update, using LiveData.
     */
    private fun observeViewModel() {
        // These observers use viewLifecycleOwner, so they stop with the view and are added afresh
        // each time onCreateView runs.
        model.getAlarms().observe(viewLifecycleOwner) {
            // Update the list when the data changes
            mAlarmAdapter.submitAlarms(it)
        }

        model.getUpdateStatus().observe(viewLifecycleOwner)  {
            // Starts ScheduleAlarm once per update event.
            if (it.getContentIfNotHandled() == true) startAlarmService()
        }
        model.getNextAlarm().observe(viewLifecycleOwner) { alarm ->
            updateNextAlarm(alarm)
        }
        // The edit screen opens only when hasBeenHandled is false; the !! relies on
        // getContentIfNotHandled returning the alarm in that case.
        model.getSelectedAlarm().observe(viewLifecycleOwner){ selectedAlarm ->
            if (!selectedAlarm.hasBeenHandled()){
                openEdit(selectedAlarm.getContentIfNotHandled()!!)
            }
        }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        viewBinding.adView.loadAd(adRequest)
    }

    private fun startAlarmService() {
        val intent = Intent(context, ScheduleAlarm::class.java)
        requireActivity().startService(intent)
    }

    private fun showDeleteDialog(alarm: Alarm) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.delete)
        builder.setMessage(R.string.are_you_want_to_delete_this_alarm)
        builder.setPositiveButton(R.string.btn_yes) { _, _ ->
            model.deleteAlarm(alarm)
        }

        // No only dismisses, through the shared DismissClickListener; only Yes deletes.
        builder.setNegativeButton(R.string.btn_no, DismissClickListener)
        val dialog = builder.create()
        dialog.show()
    }

    private fun updateNextAlarm(alarm: Alarm?) {
        // Any pending tick is removed first, so at most one countdown runs when the next alarm
        // changes. A null alarm shows the placeholder texts and schedules no tick.
        countdownRunnable?.run { mHandler.removeCallbacks(this) }
        if (alarm == null) {
            viewBinding.nextAlarmLabel.setText(getString(R.string.label_no_alarm))
            viewBinding.countingToNextAlarm.setText("--:--:--")
        } else {
            viewBinding.nextAlarmLabel.setText(alarm.label)

            countdownRunnable = object: Runnable {
                override fun run() {
                    // For example, 3,725,000 ms left gives 3725 s, so hours is 1, minutes 62 % 60
                    // = 2 and seconds 5, shown as 01:02:05.
                    val secondsRemaining = (alarm.alarmTime - System.currentTimeMillis()) / 1000
                    val seconds = secondsRemaining % 60
                    val minutes = secondsRemaining / 60 % 60
                    val hours = secondsRemaining / 3_600


                    // From ten hours on, the hour field is printed without padding; for example,
                    // 40,000 s shows 11:06:40.
                    if (hours >= 10) {
                        viewBinding.countingToNextAlarm.text = String.format(Locale.getDefault(),
                            "%d:%02d:%02d", hours, minutes, seconds)
                    } else {
                        viewBinding.countingToNextAlarm.text = String.format(Locale.getDefault(),
                            "%02d:%02d:%02d", hours, minutes, seconds)
                    }

                    // Once the time is reached, the tick is not reposted and the model is asked
                    // for the next alarm instead. Otherwise the tick reposts itself one second
                    // later.
                    if (secondsRemaining <= 0) {
                        countdownRunnable?.run { mHandler.removeCallbacks(this) }
                        model.loadNextAlarm()
                    } else {
                        countdownRunnable?.run { mHandler.postDelayed(this, 1000L) }
                    }
                }
            }

            // The first tick runs at once, so the countdown text appears without a one-second
            // delay.
            countdownRunnable?.run()
        }
    }


    /**
     * One stateless listener shared by every delete dialog; it only dismisses.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }
}
