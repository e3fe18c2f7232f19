/*
 * Runnable that asks the listener's days updater to refresh its days; every mode makes this same
 * call.
 */
package circlet.android.ui.dashboard.calendar

class DaysRefreshRunnable(val listener: UpdateDaysScrollListener, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> listener.daysUpdater.updateDays()
            else -> listener.daysUpdater.updateDays()
        }
    }
}
