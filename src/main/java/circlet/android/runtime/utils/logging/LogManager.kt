/*
 * Sets up java.util.logging and writes memory diagnostics. initLogging stores the client provider,
 * starts a background ANR watch that logs each report and records a main-thread freeze metric,
 * then swaps the root logger's handlers for a size-capped file handler and two Crashlytics
 * handlers, applying them with the level to four named loggers too. trimMemory runs at most once a
 * minute, builds a DevToolsVm on the stored client and logs an arena summary to Crashlytics and
 * the logger; before initLogging has run it produces no summary.
 */
package circlet.android.runtime.utils.logging

import android.content.Context
import android.os.SystemClock
import android.util.Log
import circlet.android.domain.Metrics
import circlet.android.runtime.TelemetryReporter
import circlet.android.runtime.backgroundContext
import circlet.platform.DevToolItemVmBase
import circlet.platform.DevToolsVm
import circlet.platform.client.KCircletClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit
import java.util.logging.FileHandler
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager as JULLogManager
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.SequentialLifetimes

object LogManager {
    /**
     * Uptime in milliseconds of the last trimMemory report; null until the first one.
     */
    private var lastOomReportTime: Long? = null
    private val oomLifetimes = SequentialLifetimes(Lifetime.Eternal)
    /**
     * Set by initLogging and read by trimMemory, which exits early while it is null.
     */
    private var clientProvider: (() -> KCircletClient?)? = null


    /**
     * Entry point to logs setup
     */
    fun initLogging(
        context: Context,
        clientProvider: () -> KCircletClient?,
        telemetryReporter: () -> TelemetryReporter?,
        level: Level?
    ) {
        this.clientProvider = clientProvider
        Lifetime.Eternal.launch(backgroundContext) {
            Lifetime.Eternal.handleAnr {
                val message = "ANR report: ${it.message}. " + it.stackTraceToString()
                logger.info(message)
                FirebaseCrashlytics.getInstance().log(message)

                telemetryReporter()?.run {
                    Metrics.reportMainThreadFreeze(this)
                }
            }
        }

        val handlers = mutableListOf<Handler>().apply {
            val fileHandler = try {
                logFile(context)?.let {
                    // One file capped at about 4 MiB, with a file count of 1, appended to rather
                    // than truncated when opened.
                    FileHandler(it.absolutePath, 4 * 1024 * 1024, 1, true).apply {
                        formatter = ConfigurableSimpleFormatter()
                    }
                }
            } catch (th: Exception) {
                Log.wtf("LoggingConfigEmergency", "Failed to create log file: ${th.message}")
                null
            }
            // A missing file handler is not fatal: logging continues through the two handlers
            // added below.
            if (fileHandler != null) {
                add(fileHandler)
            } else {
                Log.wtf("LoggingConfigEmergency", "Failed to init file handler.")
            }

            add(CrashlyticsLogHandler())
            add(CrashlyticsNonFatalsHandler())
        }



        // Existing root handlers are removed so that only the handlers built above receive root
        // records.
        val rootLogger = JULLogManager.getLogManager().getLogger("")
        rootLogger.handlers
            .forEach { rootLogger.removeHandler(it) }

        LoggingConfig(
            handlers,
            level
        ).apply {
            applyTo(rootLogger)

            // applyTo turns off parent handlers, so these named loggers publish once through their
            // own handlers instead of also passing records up to the root.
            applyToNamedLogger("circlet")
            applyToNamedLogger("platform")
            applyToNamedLogger("runtime")
            applyToNamedLogger("app-state")
        }
    }

    /**
     * Logs a summary of the currently created arenas to Crashlytics and the log, at most once a minute.
     */
    fun trimMemory() {
        // Example: after a report at uptime 10,000 ms, a call at 50,000 returns because 40,000 <
        // 60,000, and a call at 70,000 proceeds.
        if (lastOomReportTime != null && SystemClock.uptimeMillis() - lastOomReportTime!! < TimeUnit.MINUTES.toMillis(1)) return
        lastOomReportTime = SystemClock.uptimeMillis()

        val isPreOom = true
        val currentLifetime = oomLifetimes.next()
        currentLifetime.launch(backgroundContext) {
            // With no provider, or no client yet, no report is written.
            val client = clientProvider?.invoke() ?: return@launch
            val vm = DevToolsVm(currentLifetime, client)

            val arenaViewModels = vm.stateSource.value.items.filterIsInstance<DevToolItemVmBase.Arena>().sortedByDescending { it.value.order }
            // Arenas with order above zero count as non-empty; uniqueArenas counts distinct
            // descriptions.
            val aliveArenaViewModels = arenaViewModels.filter { it.value.order > 0 }
            val uniqueArenas = arenaViewModels.groupBy { it.value.description }

            val arenaStates = arenaViewModels.map { it.value.status }
            // Statuses A, A, B give "A 2,B 1".
            val arenaStateCounts = arenaStates.groupBy { it }.map { "${it.key} ${it.value.size}" }.joinToString(",")

            // The top 20 by order, each order rounded down to a multiple of ten, so 137 becomes
            // 130; a repeated arenaId keeps its last value.
            val sampleArenas = arenaViewModels.take(20).associate { it.value.arenaId to 10 * (it.value.order/10) }
           val sampleArenasText = sampleArenas.map { "${it.key}: ${it.value}" }.joinToString(", ")

            val preOomLog = if (isPreOom) "Pre-OOM report:" else "Regular mem report:"
            val oomMessage = preOomLog +
                " Arena total count : ${arenaViewModels.count()}, non-empty count: ${aliveArenaViewModels.count()}, diff count ${uniqueArenas.count()}, $arenaStateCounts"
            FirebaseCrashlytics.getInstance().log("$preOomLog $sampleArenasText")
            FirebaseCrashlytics.getInstance().log(oomMessage)
            logger.info("$preOomLog $sampleArenasText")
            logger.info(oomMessage)
        }
    }
}
