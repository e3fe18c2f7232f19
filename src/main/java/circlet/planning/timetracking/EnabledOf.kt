/*
 * Reads the enabled flag from time-tracking settings within a lifetimed suspend context.
 */
package circlet.planning.timetracking

import circlet.planning.TimeTrackingSettings
import libraries.coroutines.extra.Lifetimed

private suspend fun Lifetimed.enabledOf(settings: TimeTrackingSettings) = settings.enabled
