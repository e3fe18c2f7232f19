package circlet.documents

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * File-private logger named "DocumentsTreeVM.kt".
 */
private val logger: KLogger = KLoggers.createLoggerFromName { "DocumentsTreeVM.kt" }
