package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.app.App
import circlet.platform.client.KCircletClient

/**
 * Client provider for initLogging: the app's current client, as the app itself passes at start.
 */
class LogLevelDefaultCallbackOne(private val app: App) : () -> KCircletClient? {
    override fun invoke(): KCircletClient? {
        return app.circletClient
    }
}
