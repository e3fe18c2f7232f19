/*
 * Logger shared in this module; PersistedContinuityModel logs range-load failures here.
 */
package circlet.persistence

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val LOGGER: KLogger = KLoggers.logger { "PersistedContinuousTable" }
