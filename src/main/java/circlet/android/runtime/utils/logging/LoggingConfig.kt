/*
 * Applies one handler list and level to loggers: each logger gets the handlers, stops forwarding
 * to its parents, and falls back to WARNING when the level is null.
 */
package circlet.android.runtime.utils.logging

import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.Logger

class LoggingConfig(
    val handlers: List<Handler>,
    val level: Level?,
) {
    fun applyTo(logger: Logger) {
        logger.useParentHandlers = false
        logger.level = level ?: Level.WARNING
        for (h in handlers) logger.addHandler(h)
    }

    fun applyToNamedLogger(name: String) {
        applyTo(Logger.getLogger(name))
    }
}
