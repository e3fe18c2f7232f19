/*
 * Declares a zero base level and a file-private logger for cell tracking.
 */
package runtime.reactive

import libraries.klogging.KLoggers

val baseLevel = 0

private val cellTrackerLogger = KLoggers.logger { "runtime/CellTracker.kt" }
