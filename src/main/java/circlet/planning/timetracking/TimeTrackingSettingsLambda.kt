/*
 * Declares a function object that takes a TimeTrackingSettings value and returns Unit.
 */
package circlet.planning.timetracking

import circlet.planning.TimeTrackingSettings

internal class TimeTrackingSettingsLambda : (TimeTrackingSettings) -> Unit {
    override fun invoke(it: TimeTrackingSettings) {
        TODO()
    }
}
