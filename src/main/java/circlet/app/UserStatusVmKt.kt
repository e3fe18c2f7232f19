/*
 * Helpers that turn status API data into display text, font icons and badges. `toStatusBadge`
 * builds a `UserStatusVm`, which in turn calls `durationText`, `firstLine`, `formatUntil`,
 * `fullStatusText` and `customStatusText` from here. The end-time wording for both custom and
 * timed system statuses comes from `formatUntil`.
 */
@file:JvmName("UserStatusVmKt")

package circlet.app

import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.gotoEverything.StatusBadge
import circlet.gotoEverything.StatusColor
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDate
import circlet.platform.api.formatDateTime
import circlet.platform.api.isToday
import circlet.platform.api.isTomorrow
import circlet.platform.api.now
import circlet.platform.api.plusDays
import circlet.platform.api.toDate
import circlet.platform.api.atDefaultZone
import circlet.platform.api.epochMillis
import circlet.platform.api.today
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon
import runtime.date.DateFormat
import runtime.date.formatDateOnly
import runtime.date.formatDateRange
import runtime.date.formatTimeOfDay

val defaultIcon = UserStatusIcon.Icon(CircletFontIconTypeface.bellCrossedSmall.name)
val alternateIcon = UserStatusIcon.Icon(CircletFontIconTypeface.bellSmall.name)

/**
 * An icon name that `findIcon` does not know falls back to `noIconSmall`, so this never returns
 * null.
 */
fun UserStatusIcon.Icon.toFontIcon(): FontIcon = CircletFontIconTypeface.findIcon(name) ?: CircletFontIconTypeface.noIconSmall

/**
 * Custom status name, or its availability when it has no name, followed by its end time.
 */
fun UserCustomStatus.customStatusText(): String {
    // For example, an unnamed available status ending tomorrow gives "Available until tomorrow".
    return "${customName ?: if (available) "Available" else "Unavailable"} ${"until ${formatUntil(till)}"}"
}

fun UserStatusData.fullStatusText(): String {
    // The start time is only tested for null, and that test picks the ordering below.
    val currentTime = when (val dur = duration) {
        is UserStatusDuration.Time -> dur.since
        is UserStatusDuration.Days -> dur.since
        else -> null
    }
    // With a start time, the duration comes first and the message follows after ", ". Without one,
    // the message comes first and the duration follows after a space. Null parts are dropped, so a
    // status with neither gives "".
    return if (currentTime != null) {
        listOfNotNull(durationText(), messageText()).joinToString(", ")
    } else {
        listOfNotNull(messageText(), durationText()).joinToString(" ")
    }
}

/** The system status's text, its message and duration; as [fullStatusText]. */
fun UserStatusData.statusText(): String = fullStatusText()

/**
 * Text describing the status duration, or null when the status has none.
 */
fun UserStatusData.durationText(): String? {
    return duration?.let {
        when (it) {
            is UserStatusDuration.Days -> {
                if (it.since != null) {
                    // The range runs from start to end, each taken at the default zone. The
                    // `return` inside `let` leaves `durationText` itself, and a null range falls
                    // through to the single-date wording.
                    val range = formatDateRange(it.since!!.atDefaultZone().epochMillis, it.till.atDefaultZone().epochMillis)
                    if (range != null) {
                        return range
                    }
                }
                // An end date exactly one day after today is shown as "on" plus today's date. Any
                // other end date is shown as "until" plus that date.
                if (it.till == today().plusDays(1)) {
                    "on " + formatDateOnly(today().atDefaultZone().epochMillis, now().epochMillis)
                } else {
                    "until " + it.till.formatDate()
                }
            }
            is UserStatusDuration.Time -> {
                if (it.since != null) {
                    val sinceHM = formatTimeOfDay(it.since!!.epochMillis)
                    val tillHM = formatTimeOfDay(it.till.epochMillis)
                    // The times are compared to the millisecond, so only an exactly equal start
                    // and end collapse to one time.
                    if (it.since!!.epochMillis == it.till.epochMillis) {
                        // start and end are the same, show a single time
                        return sinceHM
                    }
                    return "$sinceHM–$tillHM"
                }
                // Without a start time, the end is worded as in `formatUntil`: a time today,
                // "tomorrow", or a date.
                return "until " + formatUntil(it.till)
            }
        }
    }
}

fun UserStatusBadge.toStatusBadge(): StatusBadge? {
    // There is no badge when both parts are null. The colour uses custom availability first, then
    // system availability, and is Available when neither gives a value.
    val status = if (system == null && custom == null) null else UserStatusVm(custom, system)
    return status?.let {
        StatusBadge(
            icon = (status.icon.value as? UserStatusIcon.Icon)?.toFontIcon(),
            color = (status.customStatus?.available ?: status.systemStatus?.available ?: true).let { if (it) StatusColor.Available else StatusColor.Unavailable },
            text = status.buildSummary()
        )
    }
}

fun formatUntil(datetime: KotlinXDateTime): String {
    val dt = datetime.toDate()
    return when {
        // Today's end shows only the time of day and tomorrow's shows the word "tomorrow". Later
        // dates show the date without a time.
        dt.isToday -> formatTimeOfDay(datetime.epochMillis)
        dt.isTomorrow -> "tomorrow"
        else -> dt.formatDate()
    }
}

fun UserStatusData.messageText(): String? {
    // Newlines become ". " so a multi-line name reads as one line. A blank result becomes null.
    return name?.replace("\n", ". ")?.takeIf { it.isNotBlank() }
}

fun UserStatusData.firstLine(): String? {
    // Only the first line counts, so a blank first line gives null even when later lines have
    // text.
    return name?.split("\n")
        ?.firstOrNull()
        ?.takeIf { it.isNotBlank() }
}
