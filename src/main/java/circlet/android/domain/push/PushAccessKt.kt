/*
 * Defines a top-level KLogger obtained from KLoggers.logger.
 */
package circlet.android.domain.push

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger {}
