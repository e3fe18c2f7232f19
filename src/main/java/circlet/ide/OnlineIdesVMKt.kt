/*
 * Provides the shared logger used to report failed IDE requests.
 */
package circlet.ide

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger("OnlineIdesVM.kt")
