/*
 * Holds a logger for this object and, on first use of the object, looks up the Logback
 * LoggerContext. The context is kept only when the SLF4J factory really is one, so under any other
 * SLF4J backend it is null rather than a failed cast.
 */
package runtime.logging

import ch.qos.logback.classic.LoggerContext
import libraries.klogging.KLoggers
import org.slf4j.LoggerFactory

object LogLevelUpdater {
    private val logger =
        KLoggers.createLoggerFromClass(LogLevelUpdater::class)

    init {
        val loggerContext = LoggerFactory.getILoggerFactory()
            ?.takeIf { it is LoggerContext }
            ?.let { it as LoggerContext }

        val overriddenLogLevelsMap = HashMap<String, String>()
    }

    data class OverriddenLogger(val name: String, val level: String)
}
