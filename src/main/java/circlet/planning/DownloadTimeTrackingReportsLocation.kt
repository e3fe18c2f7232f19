/*
 * Defines the "time-tracking-report" route, with child locations for CSV and XLSX exports that are
 * built lazily on first access.
 */
package circlet.planning

import runtime.routing.Location

class DownloadTimeTrackingReportsLocation : Location("time-tracking-report") {
    val timeTrackingCsv by lazy { Location(appendPath("time-tracking.csv")) }
    val timeTrackingXlsx by lazy { Location(appendPath("time-tracking.xlsx")) }

    companion object
}
