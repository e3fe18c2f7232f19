package circlet.android.app

import libraries.klogging.KLogging

/**
 * Holds only the shared logger; the update listener and handler log through it.
 */
internal class GooglePlayAppUpdater : AppUpdater {
    companion object : KLogging()
}
