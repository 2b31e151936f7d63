/*
 * Lets the user create or edit one alarm. The navigator companion opens it with an Alarm and an
 * edit flag in the arguments, onCreate hands both to the view model, and onViewCreated wires
 * observers and then click handlers. Each control writes its change into the model at once, either
 * directly or through a dialog or one of four activity-result launchers, and the model's LiveData
 * streams push formatted values back into the views. Saving goes through the model, and the
 * fragment pops itself when the saved event arrives. onCreate must run before setupListeners
 * because it creates the shared time picker dialog.
 */
package com.syrelio.ui.addeditalarm

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.data.ContentCode
import com.syrelio.model.Sound
import com.syrelio.model.TurnOfMethod
import com.syrelio.ui.ViewModelFragment
import com.syrelio.ui.exceptionday.ExceptionDayActivity
import com.syrelio.ui.qrcode.BarcodeListActivity
import com.syrelio.alarm.Alarm
import com.syrelio.alarm.SoundViewParam
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.fragment_alarm.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Acts as the picker's OnTimeSetListener, because onCreate passes this fragment to
 * TimePickerDialog.newInstance, so a confirmed time comes back through onTimeSet.
 */
class AlarmFragment : ViewModelFragment<AddEditAlarmViewModel>(), TimePickerDialog.OnTimeSetListener {

    /**
     * Both entry points navigate along the same action and differ only in the alarm passed and the
     * "is edit form" flag that onCreate later reads.
     */
    companion object navigator {
        fun openNew(navController: NavController, context: Context) {
            val bundle = Bundle().apply {
                // A new form starts from a default model Alarm converted with CREATOR.fromEntity,
                // which needs a Context for that conversion.
                val alarm: Alarm = Alarm.CREATOR.fromEntity(com.syrelio.model.Alarm(), context)
                putParcelable("alarm", alarm)
                putBoolean("is edit form", false)
            }
            navController.navigate(R.id.action_alarmListFragment_to_alarmFragment, bundle)
        }

        /**
         * The alarm is passed unchanged as the Parcelable, and the form is marked as an edit so
         * onViewCreated logs the edit screen name.
         */
        fun openEdit(navController: NavController, alarm: Alarm) {
            val bundle = Bundle().apply {
                putParcelable("alarm", alarm)
                putBoolean("is edit form", true)
            }
            navController.navigate(R.id.action_alarmListFragment_to_alarmFragment, bundle)
        }
    }

    @Inject
    lateinit var analytic: AnalyticsLogger

    /**
     * lateinit: it is assigned in onCreate and first read in setupListeners and the alarmData
     * observer, both of which run later in onViewCreated.
     */
    private lateinit var timePickerDialog: TimePickerDialog

    override fun getLayoutId() = R.layout.fragment_alarm

    /**
     * The callback is registered with viewLifecycleOwner, so it goes away with the view. Because
     * it is created enabled, it takes every back press while the form is shown.
     */
    private fun setupBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A dialog appears only when the model reports unsaved changes. Yes leaves the
                    // screen and No just closes the dialog, so the edits stay on screen.
                    if (model.isChanged()) {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
                        builder.setMessage(com.syrelio.R.string.exit_message_remind).apply {
                            setPositiveButton(R.string.btn_yes) { _, _ -> findNavController().popBackStack() }
                            setNegativeButton(R.string.btn_no, DismissListener.instance)
                        }
                        builder.create().show()
                    } else {
                        findNavController().popBackStack()
                    }
                }
            }
        )
    }

    /**
     * Binds every control to the model. It relies on timePickerDialog already existing, so it must
     * not run before onCreate.
     */
    private fun setupListeners() {
        model.adRequestLiveData.observe(viewLifecycleOwner, Observer {
            adView.loadAd(it)
        })
        model.premiumLiveData.observe(viewLifecycleOwner, Observer {
            adView.visibility = if (it) View.VISIBLE else View.GONE
        })

        //init TimePickerDialog
        timePickerDialog.setOkText(R.string.btn_ok)
        timePickerDialog.setCancelText(R.string.btn_cancel)
        timePickerDialog.vibrate(true)

        //Set on click listener for set clock time
        set_time.setOnClickListener {
            // Debounce: the view is unclickable for 2000 ms after a tap. A second tap within those
            // two seconds opens no second dialog.
            it.isClickable = false
            timePickerDialog.show(parentFragmentManager, "TimePickerDialog")
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's background thread, so re-enabling is posted
                    // back to the view's thread.
                    it.post {
                        it.isClickable = true
                    }
                }
            }, 2000)
        }

        //Set on click listener for set repeat preDay
        set_repeat.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.repeat).apply {
                // The checked array comes from the model, and each toggle is written back at once
                // with its index and state.
                setMultiChoiceItems(R.array.repeat_alarm, model.getRepeatDays()) { _, which, isChecked ->
                    model.setRepeatDay(which, isChecked)
                }
                // OK commits the current array through setRepeatDays. No calls loadRepeatDays
                // instead. Closing the dialog any other way runs neither callback, and the
                // per-toggle changes already made stay in the model.
                setPositiveButton(getString(R.string.btn_ok)) { _, _ ->
                    model.setRepeatDays(model.getRepeatDays())
                }
                setNegativeButton(getString(R.string.btn_no)) { _, _ ->
                    model.loadRepeatDays()
                }
            }
            builder.create().show()
        }

        //Set on click listener for set sound
        set_sound.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.sound_label).apply {
                // The position in R.array.sound_alarm selects the source: 0 is silent with a null
                // URI, 1 opens the system ringtone picker, 2 opens the music picker after a
                // storage permission check.
                setItems(R.array.sound_alarm) { _, startSound ->
                    when (startSound) {
                        0 -> model.setSound(null, Sound.SoundType.SILENT_TYPE)
                        1 -> { //set ringtone
                            val intent: Intent =
                                Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                            //set the title to choose sound
                            intent.putExtra(
                                RingtoneManager.EXTRA_RINGTONE_TITLE,
                                getString(R.string.choose_ringtone)
                            )
                            //add the default ringtone to select
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                            //show all ringtone types
                            intent.putExtra(
                                RingtoneManager.EXTRA_RINGTONE_TYPE,
                                (RingtoneManager.TYPE_ALL)
                            )
                            intent.putExtra(
                                RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                                Settings.System.DEFAULT_NOTIFICATION_URI
                            )
                            //Set current ringtone
                            val soundViewParam: SoundViewParam = model.alarm.sound
                            // The picker highlights the stored sound only when it is a ringtone.
                            // For example, if the alarm currently plays music, the picker opens on
                            // the default notification URI.
                            val uri: Uri = if (soundViewParam.soundType == Sound.SoundType.RINGTONE_TYPE)
                                Uri.parse(soundViewParam.soundUri)
                            else
                                Settings.System.DEFAULT_NOTIFICATION_URI
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
                            ringtoneLauncher.launch(intent)
                        }
                        2 -> {
                            // The subscription is added to getDisposables so that onDestroy
                            // disposes it. If the permission is denied, the callback does nothing.
                            getDisposables().add(rxPermissions.request(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ).subscribe {
                                if (it!!) { //if user already granted permission
                                    //Show all the music interface
                                    val intent: Intent = Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    )
                                    // If no installed app handles ACTION_PICK for audio, launch
                                    // throws, and a toast is shown instead of a crash.
                                    try {
                                        musicLauncher.launch(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        Toast.makeText(
                                            activity,
                                            R.string.no_music_app_available_for_choose_music,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            })
                        }
                    }
                }
            }
            builder.create().show()
        }

        //Set on click listener for turn off method
        set_turn_off_method.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.turn_off_method_label).apply {
                // Position 0 switches back to the default method at once. Position 1 only changes
                // the model once BarcodeListActivity returns a code to barcodeLauncher.
                setItems(R.array.turn_off_method) { _, which ->
                    when (which) {
                        0 -> {
                            model.setAlarmType(TurnOfMethod.TurnOfMethodType.DEFAULT)
                        }
                        1 -> {
                            //need get barcode
                            val intent: Intent = Intent(activity, BarcodeListActivity::class.java)
                            // The current code id is sent so the list can reflect the alarm's
                            // existing barcode choice.
                            intent.putExtra(
                                ContentCode.codeIdKey,
                                model.alarm.turnOfMethod.turnOfMethodCodeId
                            )
                            barcodeLauncher.launch(intent)
                        }
                    }
                }
            }
            builder.create().show()
        }

        //Set the vibration on and off
        checkbox_vibration.setOnCheckedChangeListener { _, b ->
            model.setVibrate(b)
        }

        //Set the turn light on and off
        checkbox_turn_on_light.setOnCheckedChangeListener { _, b ->
            model.setTurnLightOn(b)
        }

        // Only afterTextChanged does anything: every edit, including each typed character, sends
        // the whole text to the model as the label.
        label.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                model.setLabel(editable.toString())
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        //Set exception day
        set_exception_day.setOnClickListener {
            val intent: Intent = Intent(activity, ExceptionDayActivity::class.java)
            // The holiday value is sent under "Alarm", the same key that exceptionDayLauncher
            // reads the result from.
            intent.putExtra("Alarm", model.alarm.holiday)
            exceptionDayLauncher.launch(intent)
        }

        // The button is disabled before save so a double tap cannot start two saves. Leaving the
        // screen happens in the savedLiveData observer.
        btn_save.setOnClickListener {
            //disable to prevent multiple clicks
            it.isEnabled = false
            model.save()
        }

        //Check to back
        setupBackPress()
    }

    /**
     * Stateless, so one shared instance serves every No button that only needs to close its
     * dialog.
     */
    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
        companion object {
            val instance = DismissListener()
        }
    }

    /**
     * All four launchers are property initializers, so registration happens while the fragment is
     * constructed, which is before it is created, as the Activity Result API requires. A non-OK
     * result, such as a cancelled picker, leaves the model untouched.
     */
    val ringtoneLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val data: Intent? = result.data
            // The picked URI may be null, for example when the picker's silent entry is chosen. It
            // is still stored as a ringtone-type sound.
            val uri: Uri? = data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            model.setSound(uri, Sound.SoundType.RINGTONE_TYPE)
        }

    val musicLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val data: Intent? = result.data
            // The sound type is set directly on the alarm before the URI check, so a missing URI
            // returns with only the type changed.
            model.alarm.sound.soundType = Sound.SoundType.MUSIC_TYPE

            //set music as alarm sound
            val uri: Uri = data!!.data ?: return@registerForActivityResult
            // setSound is reached only when the picker returned a non-null URI.
            model.setSound(uri, Sound.SoundType.MUSIC_TYPE)
        }

    val barcodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val data: Intent? = result.data
            // The result counts only when its extras carry a ContentCode under
            // ContentCode.codeKey. A missing bundle or any other type returns early and keeps the
            // current method.
            val dataBundle: Bundle = data!!.extras ?: return@registerForActivityResult
            val contentCode: ContentCode =
                dataBundle.getParcelable<Parcelable>(ContentCode.codeKey) as? ContentCode
                    ?: return@registerForActivityResult
            model.setAlarmTypeValue(TurnOfMethod.TurnOfMethodType.BARCODE, contentCode.id)
        }

    val exceptionDayLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val data: Intent? = result.data
            val dataBundle: Bundle = data!!.extras ?: return@registerForActivityResult
            // The returned flag is handed to setHoliday.
            model.setHoliday(dataBundle.getBoolean("Alarm"))
        }

    /**
     * Each stream updates one part of the form. alarmData fills every field at once and the others
     * refresh single fields after edits.
     */
    private fun observeViewModel() {
        model.alarmData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // The stored epoch millis are split into hour and minute in the default time zone. For
            // example, a time that reads 07:30 locally makes the picker open at hour 7, minute 30.
            val calendarTemp: Calendar = Calendar.getInstance()
            calendarTemp.timeInMillis = it.alarmTime
            timePickerDialog.setStartTime(
                calendarTemp[Calendar.HOUR_OF_DAY],
                calendarTemp[Calendar.MINUTE]
            )
            //Set value for view
            time.setText(it.formatTime())
            repeat.setText(activity?.let { context ->
                it.repeat.formatDays(
                    context
                )
            })
            showSound(it.sound)
            turn_off_method.setText(activity?.let { context -> it.turnOfMethod.getDisplayName(context) })
            checkbox_vibration.isChecked = it.vibrate
            checkbox_turn_on_light.isChecked = it.turnLightOn
            // The label is read from model.alarm, not from the emitted value.
            label.setText(model.alarm.label)
            model.updateLabel(it.holiday)
        })
        model.timeData.observe(viewLifecycleOwner, Observer {
            // A 12-hour pattern: 14:05 is shown as "02:05" followed by the locale's PM marker.
            val simpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("hh:mm a", Locale.getDefault())
            time.setText(simpleDateFormat.format(it))
        })
        model.repeatData.observe(viewLifecycleOwner, Observer {
            // formatDays needs a Context, so emissions that arrive while the fragment has no
            // activity are skipped.
            if (it == null || activity == null) return@Observer
            repeat.setText(it.formatDays(requireContext()))
        })
        model.soundLiveData.observe(viewLifecycleOwner, Observer {
            showSound(it)
        })
        model.alarmTypeData.observe(viewLifecycleOwner, Observer {
            if (it == null || activity == null) return@Observer
            turn_off_method.setText(it.getDisplayName(requireContext()))
        })
        model.holidayData.observe(viewLifecycleOwner, Observer {
            model.updateLabel(it!!)
        })
        model.savedLiveData.observe(viewLifecycleOwner, Observer { saved ->
            if (saved.getContentIfNotHandled() == true) {
                findNavController().popBackStack()
            }
        })
        model.labelLiveData.observe(viewLifecycleOwner, Observer {
            exception_day.setText(it)
        })
        // Created and updated alarms are logged as separate analytics events, each at most once
        // per event as getContentIfNotHandled yields it.
        model.createdAlarmData.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { alarm ->
                analytic.logAddAlarm(alarm)
            }
        })
        model.updatedAlarmData.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { alarm ->
                analytic.logEditAlarm(alarm)
            }
        })
    }

    //set name sound for sound in each condition sound alarm
    private fun showSound(soundViewParam: SoundViewParam?) {
        // A null value leaves the previously shown title in place.
        if (soundViewParam != null) {
            sound.setText(soundViewParam.soundTitle)
        }
    }

    /**
     * The dialog also reports seconds, but only hour and minute reach the model.
     */
    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        model.setTime(hourOfDay, minute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // editMode was set in onCreate from the arguments. For example, openEdit leads to the edit
        // screen name and openNew to the add screen name.
        val screenName = if(model.editMode) ScreenNames.editAlarmScreen else ScreenNames.addAlarmScreen
        analytic.logScreenView(screenName)
        // Observers are registered before the listeners. The listener setup then configures the
        // dialog created in onCreate.
        observeViewModel()
        model.loadAds()
        setupListeners()
    }

    //open old alarm
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both openNew and openEdit put an Alarm under "alarm". Without it, this cast
        // throws.
        val alarm: Alarm = arguments?.get("alarm") as Alarm
        // The model is given the alarm before any view exists, so alarmData can fill the form as
        // soon as it is observed.
        model.setAlarm(alarm)
        // A missing flag or missing arguments both give false, which is treated as adding a new
        // alarm.
        model.editMode = arguments?.getBoolean("is edit form", false) ?: false
        timePickerDialog = TimePickerDialog.newInstance(this, false)
    }

    override fun onDestroy() {
        // Disposed before super so that permission subscriptions end with the fragment rather than
        // with its view.
        getDisposables().dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
