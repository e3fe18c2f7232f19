/*
 * Holds a file-private logger named after this provider file.
 */
package circlet.documents

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.createLoggerFromName { "class DocumentsTreeDataProvider.kt" }
