/*
 * Shows a horizontally scrolling strip of days whose list comes from a CalendarDataController and
 * feeds the CalendarAdapter. A click comes back through onItemClick, which moves the selected flag
 * and style from the remembered holder to the clicked one, stores the day in the controller and
 * posts it on selectedDateLiveData. onBindHolder keeps the drawer pointing at whichever holder
 * shows the selected day. Saved state holds the selection, the outer month bounds and the loaded
 * window, and restore rebuilds the controller from them before scrolling back.
 */
package circlet.android.ui.dashboard.calendar

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.dashboard.calendar.DayDrawer.TypeDay
import kotlin.math.roundToInt

class HorizontalScroll : RecyclerView {

    val calendarDataController = CalendarDataController()
    private val selectedDayData: DayData
        get() = calendarDataController.selectedDay

    lateinit var calendarAdapter: CalendarAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The initializer sets the field without running the setter, which matters because
     * calendarAdapter is not yet initialized then; later assignments also push the drawer into the
     * adapter.
     */
    var typeDayDrawer: DayDrawer = DayDrawer()
        set(value) {
            field = value
            calendarAdapter.drawer = value
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        calendarAdapter = CalendarAdapter(calendarDataController.dayList, typeDayDrawer, ::onItemClick, ::onBindHolder)
        adapter = calendarAdapter
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager = linearLayoutManager
        itemAnimator = DefaultItemAnimator()
        setHasFixedSize(true)

        val metrics = context.resources.displayMetrics
        // Screen width in density-independent pixels, e.g. 1080 px at density 2.75 gives 392.7,
        // rounded to 393.
        val screenWidth = (metrics.widthPixels / metrics.density).roundToInt()
        addItemDecoration(
            HorizontalSpaceItemDecoration(
                screenWidth
                , 2
            ))
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val saveState = state as? CalendarState
        super.onRestoreInstanceState(saveState?.superState)

        // The selected day is rebuilt from its saved date, flagged by comparing it with the
        // controller's today, and becomes the controller's selection; with no saved date, null is
        // posted to the LiveData.
        val selectedDay = if (saveState?.selectedDate != null) {
            calendarDataController.provider.createDayData(saveState.selectedDate,
                saveState.selectedDate == calendarDataController.today,
                true,
                saveState.selectedDate < calendarDataController.today).also {
                calendarDataController.selectedDay = it
            }
        } else {
            null
        }
        selectedDateLiveData.value = selectedDay

        // The outer bounds are restored first and also used as the loaded window, then the saved
        // first and last loaded days narrow the window, each step followed by refreshDays.
        if (saveState?.globalStartRange != null && saveState.globalEndRange != null) {
            calendarDataController.monthStart = saveState.globalStartRange
            calendarDataController.monthEnd = saveState.globalEndRange
            calendarDataController.rangeStart = saveState.globalStartRange
            calendarDataController.rangeEnd = saveState.globalEndRange
            calendarDataController.refreshDays()
        }

        if (saveState?.rangeStart != null && saveState.rangeEnd != null) {
            calendarDataController.rangeStart = saveState.rangeStart
            calendarDataController.rangeEnd = saveState.rangeEnd
            calendarDataController.refreshDays()
        }

        if (saveState?.position != null) linearLayoutManager.scrollToPosition(saveState.position)
    }

    /**
     * Reads the first and last adapter days, so the day list must not be empty when state is
     * saved.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return CalendarState(superState
            , calendarDataController.selectedDay.localDate
            , calendarDataController.monthStart
            , calendarDataController.monthEnd
            , calendarAdapter.days.first().localDate
            , calendarAdapter.days.last().localDate
            , linearLayoutManager.findFirstVisibleItemPosition())
    }

    fun onItemClick(holder: CalendarAdapter.MyViewHolder) {
        // The old selection is cleared both on the controller's DayData and on the remembered
        // holder's day, and that holder is restyled by priority: today, then ended, then plain.
        calendarDataController.selectedDay.isSelected = false

        with(typeDayDrawer) {
            currentHolder?.also {
                val holderDay = it.dayData
                holderDay.isSelected = false
                when {
                    holderDay.isToday -> it.also { applyDayStyle(it, TypeDay.TODAY) }
                    holderDay.isEnded -> it.also { applyDayStyle(it, TypeDay.ENDED_DAY) }
                    else -> it.also { applyDayStyle(it, TypeDay.SIMPLE_DAY) }
                }
            }

            holder.dayData.also {
                it.isSelected = true
                calendarDataController.selectedDay = it
            }
            applyDayStyle(holder, TypeDay.SELECTED_DAY)
            currentHolder = holder
        }
        selectedDateLiveData.value = selectedDayData
    }

    // Remembers the holder bound to the selected day so it can be restyled on the next click
    private fun onBindHolder(holder: CalendarAdapter.MyViewHolder) {
        if (holder.dayData == selectedDayData) typeDayDrawer.currentHolder = holder
    }

    /**
     * Receives the day from clicks, from state restore (null when no date was saved) and from
     * HorizontalScrollCalendar.scrollToToday.
     */
    val selectedDateLiveData = MutableLiveData<DayData>()

}
