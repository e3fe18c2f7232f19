/*
 * Holds a file-private logger created under the name DocumentsSearchVM.
 */
package circlet.documents

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.createLoggerFromName { "DocumentsSearchVM" }
