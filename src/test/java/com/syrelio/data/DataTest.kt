package com.syrelio.data

import android.content.Context
import com.syrelio.data.repository.AlarmRepository
import com.syrelio.data.repository.HolidayRepository
import com.syrelio.di2.AlarmRepositoryImpl
import com.syrelio.di2.HolidayRepositoryImpl
import com.syrelio.model.Alarm
import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import com.syrelio.model.Repeat
import com.syrelio.model.Sound
import com.syrelio.model.TurnOfMethod
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DataTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The app's database, opened as the app opens it. A file that already holds a table makes Room validate the schema. */
    private val db: AppDatabase = app.openOrCreateDatabase("alarm_database", Context.MODE_PRIVATE, null)
        .use { it.execSQL("CREATE TABLE earlier(x)") }
        .let { DatabaseModule().provideAppDatabase(app) }

    /** Room refuses the main thread. */
    private fun <T> bg(call: () -> T): T? = Maybe.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet()

    private fun day(year: Int, month: Int, date: Int) = Calendar.getInstance().apply { clear(); set(year, month, date) }.time

    @Test
    fun alarmIsStoredReadUpdatedAndDeleted() {
        val alarms = AlarmRepositoryImpl(AlarmRepository(DaoProvider().provideAlarmDao(db)))
        val alarm = Alarm(id = 7, alarmTime = System.currentTimeMillis() / 60000 * 60000 + 86400000,
            repeat = Repeat(monday = true, friday = true), vibration = true, label = "work",
            sound = Sound(Sound.SoundType.RINGTONE_TYPE, "content://ring/1"),
            turnOfMethod = TurnOfMethod(TurnOfMethod.TurnOfMethodType.BARCODE, 3), isEnableExceptionDay = true, turnLightOn = true)
        bg { alarms.insertAlarm(alarm).blockingAwait() }
        assertEquals(alarm, bg { alarms.getAlarm(7).blockingGet() })
        assertEquals(listOf(alarm), bg { alarms.getAlarms() })

        val changed = alarm.copy(label = "gym", active = false, sound = Sound(Sound.SoundType.SILENT_TYPE, ""))
        bg { alarms.updateAlarm(changed).blockingAwait() }
        assertEquals(changed, bg { alarms.getAlarm(7).blockingGet() })
        assertEquals(listOf<Alarm>(), bg { alarms.getAlarms() })   // active ones only

        bg { alarms.deleteAlarm(changed).blockingAwait() }
        assertEquals(null, bg { alarms.getAlarm(7).blockingGet() })
    }

    @Test
    fun exceptionDayIsStoredFoundOnItsDayOnlyAndDeleted() {
        val holidays = HolidayRepositoryImpl(HolidayRepository(DaoProvider().provideHolidayMetadataDao(db)))
        val newYear = day(2030, Calendar.JANUARY, 1)
        bg { holidays.insertExceptionDay(ExceptionDay(date = newYear, description = "New Year", createBy = 2)).blockingAwait() }
        val stored = ExceptionDay(1, newYear, "New Year", 2)
        assertEquals(stored, bg { holidays.findExceptionDayOn(newYear).blockingGet() })
        assertEquals(null, bg { holidays.findExceptionDayOn(day(2029, Calendar.DECEMBER, 31)).blockingGet() })
        assertEquals(stored, bg { holidays.getExceptionDay(day(2029, Calendar.DECEMBER, 31)).blockingGet() })

        // Deleting the year's metadata by its id leaves the exception days alone.
        bg { holidays.saveHolidayMetadata(HolidayMetadata(countryCode = "DE", version = 1, year = 2030)).blockingAwait() }
        val metadata = bg { holidays.getHolidayMetadata("DE", 2030).blockingGet() }!!
        assertEquals(HolidayMetadata(metadata.id, "DE", "", 1, 2030), metadata)
        bg { holidays.deleteHolidayById(metadata.id) }
        assertEquals(null, bg { holidays.getHolidayMetadata("DE", 2030).blockingGet() })
        assertEquals(stored, bg { holidays.findExceptionDayOn(newYear).blockingGet() })

        bg { holidays.deleteExceptionDay(stored).blockingAwait() }
        assertEquals(null, bg { holidays.findExceptionDayOn(newYear).blockingGet() })
        assertEquals(listOf<ExceptionDay>(), holidays.observeExceptionDaysStartingFrom(day(2029, 0, 1)).blockingFirst())
    }
}
