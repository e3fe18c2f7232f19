/*
 * Holds a logger for selection code that is private to this file.
 */
package runtime.x.primitives

import libraries.klogging.KLoggers

private val selectionLogger  = KLoggers.createLoggerFromName {
    "UI/selection.kt"
}
