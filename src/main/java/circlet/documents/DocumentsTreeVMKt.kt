/*
 * Provides an internal logger for the module, named after the tree view model file.
 */
package circlet.documents

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.createLoggerFromName { "DocumentsTreeVM.kt" }
