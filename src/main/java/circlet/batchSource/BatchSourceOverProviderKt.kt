/*
 * Declares the shared logger named BatchSourceOverProvider for this package.
 */
package circlet.batchSource

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger("BatchSourceOverProvider")
