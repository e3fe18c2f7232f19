package circlet.android.ui.dashboard.calendar

import org.joda.time.LocalDate

/**
 * controller for manage 'business logic' with data
 */
class CalendarDataController {
    // Stuff for calendar data
    internal val provider = CalendarProvider()
    
    // data
    val dayList: MutableList<DayData> = mutableListOf()
    
    /**
     * Captured once at construction; the range does not move if the controller outlives midnight.
     */
    internal val today = LocalDate.now()
    lateinit var monthStart: LocalDate
    lateinit var monthEnd: LocalDate
    
    lateinit var rangeStart: LocalDate
    lateinit var rangeEnd: LocalDate
    
    lateinit var selectedDay: DayData
    
    /**
     * Initial window spans one month either side of today, e.g. today 15 Mar gives 15 Feb to 15
     * Apr inclusive.
     */
    init {
        monthStart = today.minusMonths(1)
        monthEnd = today.plusMonths(1)
        rangeStart = monthStart
        rangeEnd = monthEnd
        selectedDay = provider.createDayData(today, isToday = true, isSelected = true, isEnded = false)
        // Must run after selectedDay is set, since refreshDays reads it.
        refreshDays()
    }
    
    /* Outcome functions for manage data */
    
    /**
     * Create actual data for filling calendar
     */
    internal fun refreshDays() {
        dayList.clear()
        dayList.addAll(
            provider.createDaysRange(rangeStart, rangeEnd, selectedDay))
    }
}
