/*
 * Updates the month label as the strip scrolls, naming whichever month holds the most visible
 * days.
 */
package circlet.android.ui.dashboard.calendar

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class UpdateMonthScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val calendarAdapter: CalendarAdapter,
    private val monthText: TextView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The range from the first to the last visible position is used inclusively, so the last index is
        // counted too.
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        // NO_POSITION means nothing is laid out; returning then leaves the label as it was.
        if (firstIndex == RecyclerView.NO_POSITION || lastIndex < firstIndex) return

        val youngestDate = calendarAdapter.days.subList(firstIndex, lastIndex + 1).first().month

        // Splits visible days into those sharing the first visible day's month and the rest. With
        // 3 March and 4 April days visible, April wins; on a tie the second group's month is
        // shown.
        val (currentMonthDominateOld, nextMonthDominateOld) = calendarAdapter.days
            .subList(firstIndex, lastIndex + 1)
            .partition { youngestDate == it.month }

        val currentMonth = if (currentMonthDominateOld.count() > nextMonthDominateOld.count())
            currentMonthDominateOld.first().month
        else nextMonthDominateOld.first().month

        // Lowercases and then capitalizes, so for example MARCH becomes March.
        monthText.text = currentMonth.lowercase(Locale.US).capitalize(Locale.US)
        monthText.requestLayout()
    }
}
