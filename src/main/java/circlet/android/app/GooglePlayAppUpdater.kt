package circlet.android.app

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging

/**
 * Checks Play for an update of this app; the update listener and handler log through its logger.
 */
internal class GooglePlayAppUpdater : AppUpdater {
    companion object : KLogging()

    /**
     * Asks Play for the update state of this app and hands it to AvailableUpdateHandler, which
     * decides whether to offer the update now or later.
     */
    fun checkForUpdate(lifetime: Lifetime, context: AppUpdatesContext) {
        val appUpdateManager = AppUpdateManagerFactory.create(context.activity)
        val handler = AvailableUpdateHandler(lifetime, context.activity, appUpdateManager, context)
        appUpdateManager.appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter { handler(it as AppUpdateInfo) })
    }
}
