/*
 * Builds the reactive properties that preview a calendar event. Each one uses lifetime.map to
 * derive a value from the calendar's current event object, or from its current objects, spec and
 * type. Every mapping has a default for when there is no current event, so consumers never see a
 * null collection.
 */
package circlet.calendar

import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

open class SimpleEventPreviewModel : CalendarEventPreviewModel {
    override val lifetime: Lifetime
        get() = TODO("not implemented")

    /**
     * A null event or a null description both give the text "Event".
     */
    override val summary = lifetime.map(calendar.currentEventObject) { info ->
        info?.description ?: "Event"
    }

    override val profiles = lifetime.map(calendar.currentEventObject) { info ->
        info?.attendees ?: emptyList()
    }

    /**
     * Locations, teams and tags are copied into lists, and a null event or a null collection gives
     * an empty list.
     */
    override val locations = lifetime.map(calendar.currentEventObject) { info ->
        info?.locations?.toList() ?: emptyList()
    }

    override val teams = lifetime.map(calendar.currentEventObject) { info ->
        info?.teams?.toList() ?: emptyList()
    }

    override val externalParticipants = lifetime.map(calendar.currentEventObject) { info ->
        info?.tags?.toList() ?: emptyList()
    }

    override val isCurrentUserParticipant = lifetime
        .map(calendar.currentEventObject) { info ->
            info?.attendees?.any { (it.id) == null } ?: false
        }

    override val presentableData: Property<CalendarPresentableData?> = lifetime
        .map(
            calendar.currentObjects,
            calendar.currentEventSpec,
            calendar.currentEventType
        ) { eventObjects, eventSpec, eventType ->
            TODO("not implemented")
        }

    /**
     * The isNotEmpty guard is needed because all() is true on an empty list. No objects gives
     * null, and two deleted objects give a badge.
     */
    override val badges = lifetime.map(
        calendar.currentObjects,
        calendar.currentEventSpec
    ) { eventObjects, eventSpec ->
        // A badge is shown only when every event object is deleted
        val showBadge = eventObjects.isNotEmpty() && eventObjects.all { it.isDeleted }
        if (showBadge) CalendarEventBadge() else null
    }

    override fun isRelatedBadgeAction(action: CalendarEventBadgeAction): Boolean {
        TODO("not implemented")
    }

    /**
     * The result is null when there is no event or no actionRunner. Otherwise it is an "Edit"
     * action with the edit icon.
     */
    override val editEvent = lifetime.map(calendar.currentEventObject) { info ->
        info?.actionRunner?.let { runEditEvent ->
            CalendarEventDialogAction(
                "Edit",
                icon = CircletFontIconTypeface.editOutlineSmall.icon
            ) {
                // The runner is called with an empty block, so nothing else runs with the edit.
                runEditEvent {}
            }
        }
    }
}
