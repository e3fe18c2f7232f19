/*
 * Inflates a calendar header (month label, weekday row, go-to-today button) around a
 * HorizontalScroll and styles it from the attrsLarge attributes, passing drawables and colors to
 * the scroll as a DayDrawer. setRange sets the outer date bounds, rebuilds the days, scrolls to
 * the week holding today and installs a fresh UpdateDaysScrollListener for those bounds, while
 * UpdateMonthScrollListener keeps the month label in step with scrolling. Both listener fields
 * hold the currently attached instance so it can be removed before a replacement is added.
 * scrollToToday resets the window to the bounds and brings today's week into view.
 */
package circlet.android.ui.dashboard.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.utils.setupRecyclerView
import com.jetbrains.space.R
import libraries.klogging.KLogging
import org.joda.time.LocalDate

class HorizontalScrollCalendar : LinearLayout {

    /**
     * Supplies the logger used by setRange.
     */
    companion object : KLogging()
    private val scroll: HorizontalScroll
    private val monthText: TextView
    private var todayBackgroundId = 0
    private var selectedBackgroundId = 0
    private var dayBackgroundId = 0
    private var monthTextColor = 0
    private var todayTextColor = 0
    private var dayTextColor = 0
    private var endedTextColor = 0
    private var weekdayTextColor = 0
    private var selectedTextColor = 0
    private var borderColor = 0
    private var daysScrollListener: UpdateDaysScrollListener? = null
    private var monthScrollListener: UpdateMonthScrollListener? = null

    /**
     * The same LiveData instance the inner scroll posts to, so observers see clicks, restores and
     * scrollToToday alike.
     */
    val liveDataSelectedDay: MutableLiveData<DayData>
        get() = scroll.selectedDateLiveData

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.horizontal_scroll_calendar, this, true)

        val scroll: HorizontalScroll = findViewById(R.id.layout_calendar_scroll)
        val monthText: TextView = findViewById(R.id.month)
        val weekdays: TextView = findViewById(R.id.weekdays)
        val goToToday: TextView = findViewById(R.id.scrollToToday)
        this.monthText = monthText
        this.scroll = scroll

        // Each missing attribute falls back to a bundled drawable or to Color.BLACK; the
        // TypedArray is recycled only after every value has been read.
        val customAttrs = context.obtainStyledAttributes(attrs, R.styleable.attrsLarge, 0, 0)
        todayBackgroundId = customAttrs.getResourceId(R.styleable.attrsLarge_attr_today_background_drawable_id, R.drawable.bg_today)
        selectedBackgroundId = customAttrs.getResourceId(R.styleable.attrsLarge_attr_selected_background_drawable_id, R.drawable.bg_selected)
        dayBackgroundId = customAttrs.getResourceId(R.styleable.attrsLarge_attr_day_background_drawable_id, R.drawable.bg_current)
        monthTextColor = customAttrs.getColor(R.styleable.attrsLarge_attr_month_text_color, Color.BLACK)
        todayTextColor = customAttrs.getColor(R.styleable.attrsLarge_attr_today_text_color, Color.BLACK)
        dayTextColor = customAttrs.getColor(R.styleable.attrsLarge_attr_day_text_color, Color.BLACK)
        endedTextColor = customAttrs.getColor(R.styleable.attrsLarge_attr_ended_text_color, Color.BLACK)
        weekdayTextColor = customAttrs.getColor(R.styleable.attrsLarge_attr_weekday_text_color, Color.BLACK)
        selectedTextColor = customAttrs.getColor(R.styleable.attrsLarge_attr_selected_text_color, Color.BLACK)
        borderColor = customAttrs.getColor(R.styleable.attrsLarge_attr_border_color, Color.BLACK)
        weekdays.setTextColor(weekdayTextColor)
        monthText.setTextColor(monthTextColor)
        goToToday.setTextColor(todayTextColor)
        // Goes through the HorizontalScroll setter, which hands the drawer to the adapter and
        // replaces the default DayDrawer.
        scroll.typeDayDrawer = DayDrawer(todayBackgroundId,
            selectedBackgroundId,
            dayBackgroundId,
            selectedTextColor,
            endedTextColor,
            dayTextColor,
            borderColor
        )
        goToToday.setOnClickListener {
            scrollToToday()
        }
        // Attached here so the month label follows scrolling even before setRange is called.
        attachMonthListener()
        customAttrs.recycle()
    }

    fun scrollToToday() {
        // Joda's LocalDate() is the current date in the default time zone; it is compared with the
        // controller's own today to set the flags of the new DayData.
        val today = LocalDate()
        val selectedDay = scroll.calendarDataController.today
        val todayDayData = scroll.calendarDataController.provider.createDayData(today,
            today == selectedDay,
            true,
            today < selectedDay)

        scroll.selectedDateLiveData.value = todayDayData
        scroll.calendarDataController.also {
            it.selectedDay = todayDayData
            // The loaded window is reset to the full outer bounds before today is searched for.
            it.rangeStart = it.monthStart
            it.rangeEnd = it.monthEnd
            it.refreshDays()
        }

        // Posted, so the adapter is notified after this method returns; the index lookups below
        // read the adapter's days directly.
        scroll.post { scroll.calendarAdapter.notifyDataSetChanged() }

        // If today is not among the days, nothing is scrolled. In Joda dayOfWeek 1 is Monday, so a
        // Monday is scrolled to directly.
        val todayDay = scroll.calendarAdapter.days.firstOrNull { it.localDate == LocalDate() }
        if (todayDay != null) {
            // Position of the first day of the week that contains today
            val toDayPosition = if (todayDay.localDate.dayOfWeek == 1) {
                scroll.calendarAdapter.days
                    .indexOf(todayDay)
            } else {
                val possibleToDay = scroll.calendarAdapter
                    .days
                    .indexOf(todayDay)
                val firstVisibleItem = scroll.linearLayoutManager.findFirstVisibleItemPosition()
                // LinearLayoutManager.scrollToPosition scrolls only as far as needed to show the
                // target, so when the first visible item is past today the week's Monday appears
                // at the left edge, and otherwise the week's last day appears at the right edge.
                if (firstVisibleItem > possibleToDay) {
                    // Snaps back to the start of today's week. With dayOfWeek == 3 at index 40, the
                    // position is 40 - 3 + 1 = 38.
                    val realPosition = (possibleToDay - todayDay.localDate.dayOfWeek + 1).coerceAtLeast(0)
                    val realToday = scroll.calendarAdapter
                        .days[realPosition]
                    scroll.calendarAdapter
                        .days
                        .indexOf(realToday)

                } else {
                    // Snaps forward past today's week. With dayOfWeek == 3 at index 40, the position is
                    // 40 - 3 + 7 = 44, kept within the last index of the list.
                    val realPosition = (possibleToDay - todayDay.localDate.dayOfWeek + 7)
                        .coerceAtMost(scroll.calendarAdapter.days.lastIndex)
                    val realToday = scroll.calendarAdapter
                        .days[realPosition]
                    scroll.calendarAdapter
                        .days
                        .indexOf(realToday)
                }
            }
            scroll.scrollToPosition(toDayPosition)
        }
    }

    fun setRange(startDate: LocalDate, endDate: LocalDate) {
        logger.debug { "setRange. start=$startDate. end=$endDate" }

        scroll.setupRecyclerView()

        val calendarDataController = scroll.calendarDataController
        // Nothing below runs when the bounds are unchanged, so the scroll position and days
        // listener are kept; the month listener is still re-attached.
        if (calendarDataController.monthStart != startDate ||
            calendarDataController.monthEnd != endDate
        ) {
            calendarDataController.monthStart = startDate
            calendarDataController.monthEnd = endDate
            calendarDataController.rangeStart = startDate
            calendarDataController.rangeEnd = endDate
            calendarDataController.refreshDays()
            scroll.calendarAdapter.notifyDataSetChanged()

            val days = scroll.calendarAdapter.days
            // Today must be among the rebuilt days, otherwise the !! throws NullPointerException.
            val today = days.find { it.localDate == LocalDate() }!!
            val todayIndex = days.indexOf(today)
            if (today.localDate.dayOfWeek == 1) {
                scroll.scrollToPosition(todayIndex)
            } else {
                // Index of the first day of today's week. Today at index 10 with dayOfWeek == 4 gives 7.
                val firstDayInMonth = days.indexOf(today) - today.localDate.dayOfWeek + 1
                scroll.scrollToPosition(firstDayInMonth)
            }

            // The old listener is removed first so each range change leaves a single days
            // listener, bound to the new start and end.
            daysScrollListener?.let { scroll.removeOnScrollListener(it) }
            val daysListener = UpdateDaysScrollListener(
                scroll.linearLayoutManager,
                scroll.calendarAdapter,
                scroll.calendarDataController,
                startDate,
                endDate
            )
            daysScrollListener = daysListener
            scroll.addOnScrollListener(daysListener)
        }

        attachMonthListener()
    }

    private fun attachMonthListener() {
        // Relies on the scroll still using the LinearLayoutManager and CalendarAdapter set in its
        // constructor; the casts throw otherwise.
        val layoutManager = scroll.layoutManager
            as LinearLayoutManager
        val calendarAdapter = scroll.adapter
            as CalendarAdapter
        monthScrollListener?.let { scroll.removeOnScrollListener(it) }
        val monthListener = UpdateMonthScrollListener(
            layoutManager,
            calendarAdapter,
            monthText
        )
        monthScrollListener = monthListener
        scroll.addOnScrollListener(monthListener)
    }
}
