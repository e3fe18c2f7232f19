/*
 * Checks and applies new send times for scheduled messages, and formats their dates for display.
 * rescheduleMessage rejects a time less than five minutes or more than 180 days from now,
 * otherwise calls sendAt, and reports every outcome with a snackbar posted to the main thread.
 * startReschedulingMessage opens the reschedule menu and passes the chosen time into
 * rescheduleMessage on a background coroutine. formatScheduledDate builds the date-and-time label,
 * using today/tomorrow wording only in its short form.
 */
package circlet.android.ui.scheduledMessages

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.SnackbarDuration
import circlet.android.runtime.utils.showSnackbar
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationMenu
import circlet.m2.message.PostponedMessageVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDate
import circlet.platform.api.isToday
import circlet.platform.api.isTomorrow
import circlet.platform.api.millis
import circlet.platform.api.toDate
import com.jetbrains.space.R
import runtime.date.DateFormat
import runtime.date.formatTimeOfDay
import java.util.concurrent.TimeUnit
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

const val defaultFlag = 0
val warnDelayMillis = TimeUnit.DAYS.toMillis(179)
val maxDelayMillis = TimeUnit.DAYS.toMillis(180)
val minDelayMillis = TimeUnit.MINUTES.toMillis(5)

internal suspend fun rescheduleMessage(
    time: KotlinXDateTime,
    vm: PostponedMessageVm,
    activity: Activity
) {
    val currentTime = System.currentTimeMillis()
    // Both bounds are measured from the single currentTime reading. For example, with now at
    // 1,000,000 ms, the earliest accepted time is 1,300,000 ms; a time exactly at that bound
    // passes, because only strictly earlier times are rejected.
    if (time.millis < currentTime + minDelayMillis) {
        runOnMainThread {
            activity.showSnackbar(
                activity.getString(R.string.scheduled_message_error_too_early)
            )
        }
        return
    }
    // A time exactly 180 days ahead is still accepted; only a strictly later time is rejected.
    // Neither rejection calls the view model.
    if (time.millis > currentTime + maxDelayMillis) {
        runOnMainThread {
            activity.showSnackbar(
                activity.getString(R.string.scheduled_message_error_too_late)
            )
        }
        return
    }
    // The success snackbar is shown only after sendAt returns. Any Throwable from sendAt is turned
    // into the generic error snackbar and is not rethrown.
    try {
        vm.sendAt(time)
        runOnMainThread {
            activity.showSnackbar(
                activity.getString(R.string.rescheduled_message),
                duration = SnackbarDuration.SHORT
            )
        }
    } catch (e: Throwable) {
        runOnMainThread {
            activity.showSnackbar(
                activity.getString(R.string.scheduled_message_unknown_error)
            )
        }
    }
}

fun KotlinXDateTime.formatScheduledDate(context: Context, shortFormat: Boolean): String {
    // In the short form, today and tomorrow replace the month-and-day text; the long form always
    // shows month and day.
    val date = toDate().let { date ->
        if (shortFormat) {
            when {
                date.isToday() -> context.getString(R.string.date_prefix_today)
                date.isTomorrow() -> context.getString(R.string.date_prefix_tomorrow)
                else -> date.formatDate(DateFormat.MONTH_AND_DAY)
            }
        } else {
            date.formatDate(DateFormat.MONTH_AND_DAY)
        }
    }
    // The format resource is chosen by shortFormat, and the date text and time of day fill its two
    // arguments in that order.
    return context.getString(
        if (shortFormat) R.string.scheduled_on_message_date_time else R.string.scheduled_on_dialog_date_time,
        date,
        formatTimeOfDay(this.millis),
    )
}

/**
 * Opens the reschedule sheet at the message's current scheduled time; a chosen time is checked
 * and sent by rescheduleMessage under the given lifetime.
 */
internal fun startReschedulingMessage(
    lifetime: Lifetime,
    vm: PostponedMessageVm,
    activity: Activity,
    fragment: Fragment,
    navigation: Navigation
) {
    // Menu actions run on a background thread, and the sheet is a fragment, so it is opened on
    // the main thread.
    runOnMainThread {
        navigation.openMenu(
            NavigationMenu.RescheduleMessage(vm.item.postpone) { time ->
                launch(lifetime, backgroundContext) {
                    rescheduleMessage(time, vm, activity)
                }
            },
            fragment
        )
    }
}
