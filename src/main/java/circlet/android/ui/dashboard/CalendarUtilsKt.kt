/*
 * Builds dashboard rows for one day's meetings and fills a meeting view from a row. convert starts
 * a background job that resolves the building ids of the profile locations into one shared
 * property, and each row's room text is recomputed from that set when it arrives. bind then sets
 * texts, visibility and colours from a row's flags.
 */
package circlet.android.ui.dashboard

import android.view.View
import androidx.core.content.ContextCompat
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.toAndroidUiProperty
import circlet.client.api.ProfileLocationsRecord
import circlet.common.calendar.formatMinutesOfDay
import circlet.meetings.vm.MeetingsByDay
import circlet.meetings.vm.formatEventSpec
import circlet.platform.api.minuteOfDay
import circlet.platform.api.toJodaDateTime
import circlet.platform.api.toJodaLocalDate
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrNull
import circlet.teams.findBuildingLocation
import com.jetbrains.space.databinding.ViewMeetingBinding
import java.util.Calendar
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import org.joda.time.DateTime
import org.joda.time.LocalDate
import runtime.reactive.PropertyImpl

internal fun List<MeetingsByDay>.convert(
    lifetime: Lifetime,
    date: LocalDate,
    locations: ProfileLocationsRecord?
): ArrayList<CalendarItemViewModel> {
    // Only the first entry whose day equals date is used; if none matches, the result is empty.
    val meetings = find { it.day.toJodaLocalDate() == date }?.meetings ?: emptyList()
    val bookedLocations = emptySet<String>()

    // Shared by every row, this starts as the empty set until the job below replaces it.
    val task = PropertyImpl<Set<String>>(bookedLocations)
    launchWithLifetime(lifetime, backgroundContext) {
        if (locations == null) {
            task.value = bookedLocations
            return@launchWithLifetime
        }

        // Locations that fail to resolve or have no building are dropped, and a null list falls
        // back to the empty set.
        task.value = locations.locations?.mapNotNull {
            it.location.resolveAsync(true)?.findBuildingLocation()?.id
        }?.toSet() ?: bookedLocations
    }

    val now = DateTime()

    return meetings.mapTo(ArrayList(meetings.size)) {
        val roomName = PropertyImpl<CharSequence>("")
        // Each time a set arrives, the room is the first resolvable meeting location whose
        // building id is in it; if there is none, the fixed fallback text is used.
        task.observe({ booked ->
            val room = it.meeting.locations.mapNotNull { locationRef ->
                locationRef.resolveOrNull()
            }.firstOrNull { x ->
                x.findBuildingLocation()?.let { building -> building.id in booked } ?: false
            }

            roomName.value = room?.let { location ->
                buildString {
                    append(location.findBuildingLocation()?.name?.plus(" / ").orEmpty())
                    append(location.name)
                }
            } ?: "No booked rooms"
        }, lifetime)
        val meeting = it.meeting
        val occurrenceRule = meeting.occurrenceRule
        val startTime = it.start
        val endTime = it.end
        val hasEnded = endTime.toJodaDateTime() < now
        // For a 10:00 to 11:00 meeting, 10:30 gives started but not ended; at exactly 11:00
        // neither flag is set, because both checks are strict at the end.
        val hasStarted = startTime.toJodaDateTime() <= now && now < endTime.toJodaDateTime()
        CalendarItemViewModel(
            id = meeting.id,
            occurence = occurrenceRule.recurrenceRule?.let { occurrenceRule.formatEventSpec() },
            time = "${formatMinutesOfDay(startTime.minuteOfDay())} - ${formatMinutesOfDay(endTime.minuteOfDay())}",
            title = meeting.summary,
            location = roomName.toAndroidUiProperty(lifetime),
            hasEnded = hasEnded,
            hasStarted = hasStarted,
            mi = it
        )
    }
}

internal fun bind(
    view: View,
    viewModel: CalendarItemViewModel,
    binding: ViewMeetingBinding
) {
    binding.apply {
        val occurenceText = viewModel.occurence
        if (occurenceText != null) {
            occurence.text = occurenceText
            occurence.visibility = View.VISIBLE
        } else {
            occurence.visibility = View.GONE
        }
        durationText.text = viewModel.title
        timeText.text = viewModel.time
        startedLabel.visibility = if (viewModel.hasStarted) View.VISIBLE else View.GONE
        // Ended meetings use one colour resource for the title, time and recurrence; other
        // meetings give the title its own colour and use a second colour for the time and
        // recurrence.
        val textColour = if (viewModel.hasEnded) {
            ContextCompat.getColor(view.context, 2131034885).also { durationText.setTextColor(it) }
        } else {
            val titleColour = ContextCompat.getColor(view.context, 2131034886)
            val otherColour = ContextCompat.getColor(view.context, 2131034887)
            durationText.setTextColor(titleColour)
            otherColour
        }
        timeText.setTextColor(textColour)
        occurence.setTextColor(textColour)
    }
}

/**
 * This is read fresh on each access, in the order day, month, year; Calendar.MONTH is zero-based,
 * so March yields 2.
 */
internal val todayDate: Triple<Int, Int, Int>
    get() = with(Calendar.getInstance()) {
        Triple(get(Calendar.DAY_OF_MONTH), get(Calendar.MONTH), get(Calendar.YEAR))
    }
