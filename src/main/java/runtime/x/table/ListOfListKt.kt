/*
 * Creates a file-private logger whose name comes from a fixed string.
 */
package runtime.x.table

import libraries.klogging.KLoggers

private val logger =
    KLoggers.createLoggerFromName { "UI/listOfList.kt" }
