package circlet.android.ui.scheduledMessages

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import circlet.platform.api.plusDays
import circlet.platform.api.toKotlinXDateTime
import com.jetbrains.space.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * How a scheduled message's time reads: on the message (short form) as today, tomorrow or its
 * month and day, and in the dialogs always as month and day, each with the time of day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduledDateTest {

    @Test
    fun theShortFormSaysTodayOrTomorrowAndTheDialogFormAlwaysNamesTheDay() {
        val app = RuntimeEnvironment.getApplication()
        // The app's strings are placeholders, so the format and its arguments are read as they are passed.
        val context = object : ContextWrapper(app) {
            val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int, vararg formatArgs: Any?) =
                    (listOf(if (id == R.string.scheduled_on_message_date_time) "short" else "dialog") + formatArgs).joinToString("|")
            }
            override fun getResources(): Resources = res
        }
        val nowMillis = System.currentTimeMillis()
        val now = nowMillis.toKotlinXDateTime()
        val zone = ZoneId.systemDefault()
        fun day(plus: Long) = Instant.ofEpochMilli(nowMillis).atZone(zone).plusDays(plus)
            .format(DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH))
        val time = Instant.ofEpochMilli(nowMillis).atZone(zone).format(DateTimeFormatter.ofPattern("HH:mm"))

        assertEquals("short|${app.getString(R.string.date_prefix_today)}|$time", now.formatScheduledDate(context, true))
        assertEquals("short|${app.getString(R.string.date_prefix_tomorrow)}|$time", now.plusDays(1).formatScheduledDate(context, true))
        assertEquals("short|${day(3)}|$time", now.plusDays(3).formatScheduledDate(context, true))
        assertEquals("dialog|${day(0)}|$time", now.formatScheduledDate(context, false))
    }
}
