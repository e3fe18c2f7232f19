/*
 * Declares the package-wide logger that the coroutine tracing element uses for its debug messages.
 */
package circlet.platform.tracing

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger { null }
