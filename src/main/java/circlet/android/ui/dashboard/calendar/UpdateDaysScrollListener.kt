/*
 * Loads more days as the user reaches either end of the strip, within the outer bounds startDate
 * and endDate. When a view exists at position 0 or at the last position, it slides the
 * controller's window toward that bound, rebuilds the days and scrolls so the old edge day stays
 * in place. Both window ends move together, so the window keeps its length.
 */
package circlet.android.ui.dashboard.calendar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.Days
import org.joda.time.LocalDate

class UpdateDaysScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val calendarAdapter: CalendarAdapter,
    private val dataController: CalendarDataController,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) : RecyclerView.OnScrollListener() {

    /**
     * Caps each shift: a first day 45 days after startDate is moved back 30, then 15 on a later
     * scroll.
     */
    private val maxDays = 30
    /**
     * Read at construction, so the adapter must not be empty then; both are overwritten before
     * each shift.
     */
    private var firstDay = calendarAdapter.days.first()
    private var lastDay = calendarAdapter.days.last()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val days = calendarAdapter.days
        // A non-null findViewByPosition(0) is taken to mean the first item is on screen, which triggers the shift
        // toward startDate.
        if (layoutManager.findViewByPosition(0) != null) {
            val firstDayCount = Days.daysBetween(startDate, days.first().localDate).days
            if (firstDayCount > 0) {
                if (firstDayCount > maxDays) {
                    prependDays(maxDays, recyclerView)
                } else {
                    prependDays(firstDayCount, recyclerView)
                }
            }
        }
        if (layoutManager.findViewByPosition(calendarAdapter.itemCount - 1) != null) {
            val lastDayCount = Days.daysBetween(days.last().localDate, endDate).days
            if (lastDayCount > 0) {
                if (lastDayCount > maxDays) {
                    appendDays(maxDays, recyclerView)
                } else {
                    appendDays(lastDayCount, recyclerView)
                }
            }
        }
    }

    private fun prependDays(daysCount: Int, recyclerView: RecyclerView) {
        firstDay = calendarAdapter.days.first()
        dataController.apply {
            rangeStart = rangeStart.minusDays(daysCount)
            rangeEnd = rangeEnd.minusDays(daysCount)
            refreshDays()
        }

        // Posted so the adapter is not changed while the RecyclerView is still dispatching this
        // scroll.
        recyclerView.post { calendarAdapter.notifyDataSetChanged() }

        with(calendarAdapter) {
            // Targets childCount - 1 items after the old first day; scrolling forward just far
            // enough to show it leaves the old first day near the left edge. With the old first
            // day at index 30 and 7 children, the target is 36.
            layoutManager.scrollToPosition(days.indexOf(firstDay) + layoutManager.childCount - 1)
        }
    }

    private fun appendDays(daysCount: Int, recyclerView: RecyclerView) {
        lastDay = calendarAdapter.days.last()
        dataController.apply {
            rangeStart = rangeStart.plusDays(daysCount)
            rangeEnd = rangeEnd.plusDays(daysCount)
            refreshDays()
        }
        recyclerView.post { calendarAdapter.notifyDataSetChanged() }

        with(calendarAdapter) {
            // Mirror of prependDays: the target sits childCount - 1 items before the old last day,
            // which then stays near the right edge.
            layoutManager.scrollToPosition(days.indexOf(lastDay) - layoutManager.childCount + 1)
        }
    }
}
