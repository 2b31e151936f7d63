/*
 * Holds one alarm while the user creates or edits it and writes it to the alarm repository on
 * save. setAlarm must run first; each setter then changes that same Alarm in place, posts to the
 * matching LiveData and, if the value really differs, raises the changed flag. save picks insert
 * or update from editMode, moves the time to a future moment, then starts the ScheduleAlarm
 * service and posts one-shot events. Sound titles, holiday dates and writes run through RxJava off
 * the main thread, with every subscription held in one CompositeDisposable that onCleared
 * disposes.
 */
package com.syrelio.ui.addeditalarm

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrelio.AlarmApp
import com.syrelio.R
import com.syrelio.TestDeviceIds
import com.syrelio.alarm.Alarm
import com.syrelio.alarm.Repeat
import com.syrelio.alarm.SoundViewParam
import com.syrelio.alarm.TurnOfMethodViewParam
import com.syrelio.billing.BillingController
import com.syrelio.core.DatabaseScheduler
import com.syrelio.di2.AlarmRepository
import com.syrelio.di2.HolidayRepository
import com.syrelio.di2.SoundRepository
import com.syrelio.model.ExceptionDay
import com.syrelio.model.Sound
import com.syrelio.model.TurnOfMethod
import com.syrelio.service.ScheduleAlarm
import com.syrelio.ui.ConsumableEvent

import app.schedule.Schedulers

import app.logging.Logger

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AddEditAlarmViewModel(
        private val alarmRepository: AlarmRepository,
        private val soundRepository: SoundRepository,
        private val holidayRepository: HolidayRepository,
        private val app: Application,
        private var billing: BillingController,
        private val schedulers: Schedulers
) : ViewModel() {
    init {
        FirebaseAnalytics.getInstance(app.applicationContext)
    }

    private var currentAlarm: Alarm? = null
    /**
     * Throws NullPointerException through !! if read before setAlarm, and every setter and save
     * reads it.
     */
    val alarm: Alarm
        get() {
            return currentAlarm!!
        }
    /**
     * Working copy of the weekday flags from alarm.repeat; edits made through setRepeatDay reach
     * the alarm's Repeat only when the array is passed to setRepeatDays.
     */
    private var repeatDays: BooleanArray? = null
    val alarmData = MutableLiveData<Alarm>()
    val timeData = MutableLiveData<Long>()
    val repeatData = MutableLiveData<Repeat>()
    private val soundData = MutableLiveData<SoundViewParam>()
    val soundLiveData: LiveData<SoundViewParam>
        get() {
            return soundData
        }
    val alarmTypeData = MutableLiveData<TurnOfMethodViewParam>()
    val holidayData = MutableLiveData<Boolean>()
    private val savedData = MutableLiveData<ConsumableEvent<Boolean>>()
    val savedLiveData: LiveData<ConsumableEvent<Boolean>>
        get() {
            return savedData
        }
    private val labelData = MutableLiveData<String>()
    val labelLiveData: LiveData<String>
        get() {
            return labelData
        }
    /**
     * These carry the storage entity made by toEntity once a write completes, not the editable
     * Alarm.
     */
    val createdAlarmData = MutableLiveData<ConsumableEvent<com.syrelio.model.Alarm>>()
    val updatedAlarmData = MutableLiveData<ConsumableEvent<com.syrelio.model.Alarm>>()
    private val adRequestData = MutableLiveData<AdRequest>()
    val adRequestLiveData: LiveData<AdRequest>
        get() {
            return adRequestData
        }
    private val premiumData: MutableLiveData<Boolean> = MutableLiveData()

    val premiumLiveData: LiveData<Boolean>
        get() {return premiumData}
    /**
     * Only ever set to true, never reset, so one real edit keeps isChanged true for the rest of
     * this ViewModel.
     */
    private var changed:Boolean = false
    /**
     * Must be set by the caller before save; true routes to updateAlarm, false to saveNewAlarm.
     */
    var editMode:Boolean = false
    val disposables = CompositeDisposable()


    private fun markChanged() {
        changed = true
    }

    fun isChanged() :Boolean {
        return changed
    }

    /**
     * Changes the alarm's own SoundViewParam but does not reload the title; updateSoundUri does
     * that.
     */
    private fun updateSoundType(soundType: Sound.SoundType) {
        val sound = alarm.sound
        if (sound.soundType != soundType) {
            sound.soundType = soundType
            markChanged()
        }
    }

    private fun updateSoundUri(uri: String?) {
        val sound = alarm.sound
        if (sound.soundUri != uri) {
            // A null URI is stored as an empty string.
            sound.soundUri = uri ?: ""
            markChanged()
        }
        // Reloaded even when only the type changed, so the title follows the new type.
        loadSoundTitle(sound)
    }

    /**
     * Picks the title by sound type: ringtone titles and music names from soundRepository, the
     * silent string resource, or an empty title for DEFAULT. The lookup runs on the computation
     * scheduler; on the main scheduler the title is written into the same object, which is then
     * posted to soundData. onError is empty, so a failed lookup leaves soundData unchanged.
     */
    private fun loadSoundTitle(soundViewParam: SoundViewParam?) {
        if (soundViewParam != null) {
            Single.create<String> {
                it.onSuccess(
                        when (soundViewParam.soundType) {
                            Sound.SoundType.RINGTONE_TYPE -> soundRepository.getSoundTitle(soundViewParam.soundUri)
                            Sound.SoundType.MUSIC_TYPE -> soundRepository.getSoundName(soundViewParam.soundUri)
                            Sound.SoundType.SILENT_TYPE -> app.applicationContext.getString(R.string.silent)
                            Sound.SoundType.DEFAULT -> ""
                        }
                )
            }
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainScheduler())
                    .subscribe(object : SingleObserver<String> {
                        override fun onSuccess(soundTitle: String) {
                            soundViewParam.soundTitle = soundTitle
                            soundData.value = soundViewParam
                        }
                        override fun onSubscribe(d : Disposable) {
                            disposables.add(d)
                        }
                        override fun onError(e: Throwable) {

                        }
                    })
        }
    }

    private fun saveNewAlarm() {
        Logger.debug("tap add alarm")
        // A time earlier than now is moved to its next occurrence, as updateAlarm does.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = alarm.alarmTime
        // A fresh "now" is taken on each pass. Example: 07:00 today saved at 10:00 is in the past,
        // so one day is added and it becomes 07:00 tomorrow; a time still ahead is kept.
        while (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1)
        alarm.alarmTime = calendar.timeInMillis
        val entity = alarm.toEntity()
        entity.active = true
        alarmRepository.insertAlarm(entity)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(object : CompletableObserver {
                    // Runs only after the insert completes: createdAlarmData is posted, then the
                    // service is started, then savedData.
                    override fun onComplete() {
                        Logger.debug(String.format("create alarm saving to database %s", alarm.toString()))
                        createdAlarmData.setValue(ConsumableEvent(alarm.toEntity()))
                        Logger.debug("complete save to database and start schedule")
                        val intent = Intent(app.applicationContext, ScheduleAlarm::class.java)
                        app.applicationContext.startService(intent)
                        savedData.value = ConsumableEvent(true)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * This write runs on DatabaseScheduler.scheduler and AndroidSchedulers.mainThread rather than
     * the injected Schedulers.
     */
    private fun updateAlarm() {
        Logger.debug("Tap Edit alarm")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = alarm.alarmTime

        // Move the alarm time to its next occurrence from now
        while (calendar.after(Calendar.getInstance())) {
            // Stepping back first lets a time stored days ahead return to its nearest occurrence.
            calendar.add(Calendar.DATE, - 1)
        }
        // Example at 10:00: 07:00 three days ahead steps back to 07:00 today, then forward to
        // 07:00 tomorrow; 12:00 today steps back to yesterday, then forward to 12:00 today.
        while(calendar.before(Calendar.getInstance())){
            calendar.add(Calendar.DATE, 1)
        }
        alarm.alarmTime = calendar.timeInMillis
        // Both the model and the entity are marked active, so saving an edit re-enables an alarm
        // that was off.
        alarm.active = true

        Logger.debug(String.format("process edit alaram update to database: %s", alarm))
        val entity = alarm.toEntity()
        entity.active = true
        alarmRepository.updateAlarm(entity)
                .subscribeOn(DatabaseScheduler.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        // Here the service is started before updatedAlarmData and savedData are
                        // posted.
                        val intent = Intent(app.applicationContext, ScheduleAlarm::class.java)
                        app.applicationContext.startService(intent)
                        updatedAlarmData.setValue(ConsumableEvent(alarm.toEntity()))
                        Logger.debug("Success edit alaram")
                        savedData.value = ConsumableEvent(true)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * Returns the field itself, so writes to the result change repeatDays.
     */
    fun getRepeatDays(): BooleanArray {
        return repeatDays!!
    }

    /**
     * app must be an AlarmApp or the cast throws ClassCastException. In debug builds the test
     * device ids are set globally through MobileAds before the request is built; premium is
     * refreshed on every call.
     */
    fun loadAds(){
        val adRequestBuilder = AdRequest.Builder()

        val app = app as AlarmApp
        if (app.isDebugBuild) {
            val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(TestDeviceIds.testDeviceIds).build()
            MobileAds.setRequestConfiguration(requestConfiguration)
        }

        adRequestData.value = adRequestBuilder.build()
        updatePremium()
    }


    /**
     * Replaces the working array and drops any setRepeatDay edits not yet passed to setRepeatDays.
     */
    fun loadRepeatDays() {
        repeatDays = alarm.repeat.toBooleanArray()
    }

    fun save() {
        if (editMode) {
            updateAlarm()
        } else {
            saveNewAlarm()
        }
    }

    /**
     * The title lookup starts before alarmData is posted, and its result arrives later on the main
     * scheduler.
     */
    fun setAlarm(alarm: Alarm) {
        this.currentAlarm = alarm
        loadSoundTitle(alarm.sound)
        alarmData.value = alarm
        repeatDays = alarm.repeat.toBooleanArray()
    }

    /**
     * The bare prefix is posted at once. With holiday on, an exception day is looked up for
     * today's midnight; if found, the label becomes prefix, a space and the medium date, and if
     * the Maybe is empty or fails the prefix stays. With holiday off, label_off replaces it.
     */
    fun updateLabel(holiday: Boolean) {
        val prefix = app.getString(R.string.label_on)
        val builder = StringBuilder(prefix)
        labelData.value = builder.toString()
        if (holiday) {
            builder.append(" ")
            // Midnight today in the default time zone is the key passed to getExceptionDay.
            val time = Calendar.getInstance()
            time[Calendar.HOUR_OF_DAY] = 0
            time[Calendar.MINUTE] = 0
            time[Calendar.SECOND] = 0
            time[Calendar.MILLISECOND] = 0
            val now = time.timeInMillis
            val date = Date(now)
            holidayRepository.getExceptionDay(date)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainScheduler())
                    .subscribe(object : MaybeObserver<ExceptionDay> {

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onSuccess(day: ExceptionDay) {
                            val dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                            builder.append(dateInstance.format(day.date))
                            labelData.value = builder.toString()
                        }
                    })
        } else {
            labelData.value = app.getString(R.string.label_off)
        }
    }

    fun setHoliday(checked: Boolean) {
        if(alarm.holiday != checked) {
            alarm.holiday = checked
            holidayData.value = checked
            markChanged()
        }
    }

    fun setLabel(label: String) {
        if(alarm.label != label) {
            alarm.label = label
            markChanged()
        }
    }

    /**
     * Only the type is compared and set; turnOfMethodCodeId keeps its value.
     */
    fun setAlarmType(alarmType: TurnOfMethod.TurnOfMethodType) {
        val alarmTypeParam = alarm.turnOfMethod
        if(alarmTypeParam.turnOfMethodType != alarmType) {
            alarmTypeParam.turnOfMethodType = alarmType
            alarmTypeData.value = alarmTypeParam
            markChanged()
        }
    }

    /**
     * Posts and marks changed even when the days are the same.
     */
    fun setRepeatDays(repeatDays: BooleanArray) {
        val repeat = alarm.repeat
        repeat.setDays(repeatDays)
        repeatData.value = repeat
        markChanged()
    }

    fun setSound(soundUri: Uri?, soundType: Sound.SoundType) {
        // The type is set first, so the title loaded for the new URI matches the new type.
        updateSoundType(soundType)
        updateSoundUri(soundUri?.toString())
    }

    /**
     * Neither posts repeatData nor marks changed; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    fun setRepeatDay(index: Int, checked: Boolean) {
        getRepeatDays()[index] = checked
    }

    /**
     * Builds the time on today's date, so it can be in the past. saveNewAlarm and updateAlarm
     * move it forward before storing.
     */
    fun setTime(hourOfDay: Int, minute: Int) {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val time = calendar.timeInMillis
        // Example: choosing 07:00 twice on one day gives equal millis, so the second call does
        // nothing; the same choice on a later day differs because the date is today's.
        if(alarm.alarmTime != time) {
            alarm.alarmTime = time
            timeData.value = time
            markChanged()
        }
    }

    fun setVibrate(checked: Boolean) {
        if(alarm.vibrate!= checked) {
            alarm.vibrate = checked
            markChanged()
        }
    }

    /**
     * A change in either the type or the code id writes both and posts alarmTypeData.
     */
    fun setAlarmTypeValue(alarmType: TurnOfMethod.TurnOfMethodType, value: Int) {
        val alarmTypeParam = alarm.turnOfMethod
        if(alarmTypeParam.turnOfMethodType != alarmType || alarmTypeParam.turnOfMethodCodeId != value) {
            alarmTypeParam.turnOfMethodType = alarmType
            alarmTypeParam.turnOfMethodCodeId = value
            alarmTypeData.value = alarmTypeParam
            markChanged()
        }
    }

    fun setTurnLightOn(enabled : Boolean){
        if(alarm.turnLightOn!= enabled) {
            alarm.turnLightOn = enabled
            markChanged()
        }
    }

    /**
     * True only when billing.responseCode equals 2.
     */
    fun updatePremium() {
        premiumData.value = billing.responseCode == 2
    }


    /**
     * Disposing the shared container stops pending callbacks from posting to LiveData once the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
