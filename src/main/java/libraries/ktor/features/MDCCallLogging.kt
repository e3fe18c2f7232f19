/*
 * Installs a Ktor plugin that logs each finished call at INFO level with per-call MDC entries, and
 * logs the application's lifecycle events. install builds a Configuration, then creates the plugin
 * instance, whose constructor subscribes lifecycle handlers to the environment monitor. It then
 * adds a Monitoring interceptor that runs the rest of the pipeline before logging. The stopped
 * handler removes all four subscriptions, including itself.
 */
package libraries.ktor.features

import io.ktor.events.Events
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.ApplicationStarted
import io.ktor.server.application.ApplicationStarting
import io.ktor.server.application.ApplicationStopped
import io.ktor.server.application.ApplicationStopping
import io.ktor.server.application.BaseApplicationPlugin
import io.ktor.server.application.call
import io.ktor.util.AttributeKey
import kotlinx.coroutines.slf4j.MDCContext
import kotlinx.coroutines.withContext
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.MDCKey
import org.slf4j.event.Level

class MDCCallLogging internal constructor(
    private val log: KLogger,
    private val monitor: Events,
    private val mdcProvider: (ApplicationCall) -> Map<MDCKey, String>,
    private val formatCall: (ApplicationCall) -> String
) {
    /**
     * These handlers are kept in fields so that the very same instances can later be passed to
     * unsubscribe.
     */
    private val starting: (Application) -> Unit = { log("Application starting: $it", Level.INFO) }
    private val started: (Application) -> Unit = { log("Application started: $it", Level.INFO) }
    private val stopping: (Application) -> Unit = { log("Application stopping: $it", Level.INFO) }
    /**
     * Starts as a no-op and is replaced in init before anything subscribes it.
     */
    private var stopped: (Application) -> Unit = {}

    init {
        // The stopped handler refers to itself, so it is assigned here rather than at declaration.
        stopped = {
            log("Application stopped: $it", Level.INFO)
            monitor.unsubscribe(ApplicationStarting, starting)
            monitor.unsubscribe(ApplicationStarted, started)
            monitor.unsubscribe(ApplicationStopping, stopping)
            monitor.unsubscribe(ApplicationStopped, stopped)
        }

        // Building an instance is enough to register lifecycle logging with the monitor.
        monitor.subscribe(ApplicationStarting, starting)
        monitor.subscribe(ApplicationStarted, started)
        monitor.subscribe(ApplicationStopping, stopping)
        monitor.subscribe(ApplicationStopped, stopped)
    }

    /**
     * MDCKey keys are converted with toString, and the entries are in effect only while log runs
     * inside withContext. The message is formatted before that context is entered.
     */
    internal suspend fun logSuccess(call: ApplicationCall) {
        val message = formatCall(call)
        val level = Level.INFO
        with(mdcProvider(call)) {
            withContext(MDCContext(entries.associate { it.key.toString() to it.value })) {
                log(message, level)
            }
        }
    }

    /**
     * Maps the slf4j level onto the matching KLogger call.
     */
    fun log(message: String?, level: Level) {
        when (level) {
            Level.ERROR -> log.error { message }
            Level.WARN -> log.warn { message }
            Level.INFO -> log.info { message }
            Level.DEBUG -> log.debug { message }
            Level.TRACE -> log.trace { message }
        }
    }

    companion object Feature : BaseApplicationPlugin<Application, Configuration, MDCCallLogging> {
        /**
         * Identifies this plugin among the application's attributes.
         */
        override val key: AttributeKey<MDCCallLogging> = AttributeKey("Call Logging")

        override fun install(pipeline: Application, configure: Configuration.() -> Unit): MDCCallLogging {
            val configuration = Configuration().apply(configure)
            val log = KLoggers.logger {}
            val feature = MDCCallLogging(
                log,
                pipeline.environment.monitor,
                configuration.mdcProvider,
                configuration.formatCall
            )
            // proceed() runs first, so the call is handled and its status set before it is
            // formatted. If proceed throws, logSuccess is never reached.
            pipeline.intercept(ApplicationCallPipeline.Monitoring) {
                proceed()
                feature.logSuccess(call)
            }
            return feature
        }
    }

    class Configuration {
        val filters: MutableList<(ApplicationCall) -> Boolean> = ArrayList()
        /**
         * By default no MDC entries are added.
         */
        var mdcProvider: (ApplicationCall) -> Map<MDCKey, String> = { emptyMap() }
        var formatCall: (ApplicationCall) -> String = ::defaultFormat
    }
}
