/*
 * The shared logger for the modification queue code.
 */
package circlet.platform.client.modifications

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger("ModificationQueue")
