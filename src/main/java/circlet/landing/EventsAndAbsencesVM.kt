/*
 * Collects holidays, calendar events, birthdays and external calendar state records as separate
 * fields, then merges those four sources into one emptiness check and one item count.
 */
package circlet.landing

import circlet.client.api.BirthdayEvent
import circlet.client.api.ExternalCalendarStateArena
import circlet.platform.api.Ref
import circlet.platform.api.currentDate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class EventsAndAbsencesVM : Lifetimed {

    override val lifetime: Lifetime
        get() = TODO()

    /**
     * A null source counts as empty, so this is true only when each of the four sources is null or
     * holds no items.
     */
    val isEmpty by xField {
        ((allHolidays.read() ?: emptyList()) + (calendarEvents.read() ?: emptyArray<Ref>()) + (birthdays.read() ?: emptyArray<BirthdayEvent>()) + (calendarStateRecord.read() ?: emptyArray<Ref>())).isEmpty()
    }

    /**
     * Uses the same merge as isEmpty but counts the items: 2 holidays, 3 events, 1 birthday and a
     * null record source give 6.
     */
    val size by xField {
        ((allHolidays.read() ?: emptyList()) + (calendarEvents.read() ?: emptyArray<Ref>()) + (birthdays.read() ?: emptyArray<BirthdayEvent>()) + (calendarStateRecord.read() ?: emptyArray<Ref>())).size
    }

    val birthdays by xField {
        emptyArray<BirthdayEvent>()
    }

    val calendarEvents by xField {
        emptyArray<Ref>()
    }

    val allHolidays by xField {
        // Starts as null, which isEmpty and size treat as no holidays.
        null
    }

    val absences by derived {
        TODO()
    }

    val upcomingAbsences by derived {
        TODO()
    }

    val calendarStateRecord by lifetimedField {
        val arena = ExternalCalendarStateArena
        TODO()
    }

    val externalCalendarStateWarning by derived {
        TODO()
    }

    val date by derived {
        currentDate()
        TODO()
    }
}
