/*
 * Provides the package-wide logger used for write-failure warnings.
 */
package libraries.ktor.content

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger {}
