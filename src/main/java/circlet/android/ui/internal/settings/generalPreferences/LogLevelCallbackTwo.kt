package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.app.App
import circlet.android.runtime.TelemetryReporter

/**
 * Telemetry provider for initLogging: the app's current reporter, as the app itself passes at start.
 */
class LogLevelCallbackTwo(private val app: App) : () -> TelemetryReporter? {
    override fun invoke(): TelemetryReporter? {
        return app.telemetryReporter
    }
}
