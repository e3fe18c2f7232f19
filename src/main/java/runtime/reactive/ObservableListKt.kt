/*
 * Creates a file-level logger named after the ObservableList source file.
 */
package runtime.reactive

import libraries.klogging.KLoggers

private val listLogger = KLoggers.createLoggerFromName { "platform-runtime/ObservableList.kt" }
