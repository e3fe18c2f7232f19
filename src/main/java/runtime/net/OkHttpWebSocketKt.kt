/*
 * Declares the package-internal logger that OkHttpWebSocket uses for its debug messages.
 */
package runtime.net

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.createLoggerFromName { }
