/*
 * Receives Play's update info for this app and decides whether to offer an available update now or
 * to push the reminder date forward. It stores the offered version code in AppSettings on every
 * check and compares it with the code saved by the previous check. The install dialog appears only
 * when the version was already seen (or nothing was saved) and the client is at least seven days
 * stale. Accepting registers an InstallStateListener and starts the update flow; declining or
 * skipping stores a later notification date.
 */
package circlet.android.app

import android.app.Activity
import circlet.android.runtime.mainContext
import circlet.platform.api.today
import circlet.platform.api.plusDays
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import kotlin.math.max

internal class AvailableUpdateHandler(
    private val lifetime: Lifetime,
    private val activity: Activity,
    private val appUpdateManager: AppUpdateManager,
    private val appUpdatesContext: AppUpdatesContext
) : (AppUpdateInfo) -> Unit {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        val packageName = appUpdateInfo.packageName()
        // A null staleness counts as 0, which is below 7, so such an update never shows the dialog
        // on this check.
        val clientVersionStalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: 0
        val isImmediateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())
        val isFlexibleAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(0).build())
        val updateAvailability = appUpdateInfo.updateAvailability()
        val availableVersionCode = appUpdateInfo.availableVersionCode()

        GooglePlayAppUpdater.logger.debug {
            "updateAvailability packageName=$packageName clientVersionStalenessDays=$clientVersionStalenessDays " +
                    "updateAvailability=$updateAvailability versionCode=$availableVersionCode"
        }
        // Any other availability state, or a non-positive version code, ends the check without
        // touching the saved settings.
        if (updateAvailability != UpdateAvailability.UPDATE_AVAILABLE || availableVersionCode <= 0) {
            return // no available update
        }

        val savedLastVersionCode = AppSettings.getInAppUpdatesLastCode()

        GooglePlayAppUpdater.logger.debug {
            "contains update with type." +
                " IMMEDIATE=${isImmediateAllowed}." +
                " FLEXIBLE=${isFlexibleAllowed}." +
                " stalenessDays=$clientVersionStalenessDays." +
                " savedVersionCode=${savedLastVersionCode}"
        }

        // The code is overwritten before the decision, so the next check compares against this
        // version even when no dialog is shown now.
        AppSettings.setInAppUpdatesLastCode(availableVersionCode)

        // Example: saved 0, offered 42, staleness 9 gives a dialog; saved 41, offered 42 gives
        // none until a later check sees 42 again.
        val showDialog = (availableVersionCode == savedLastVersionCode || savedLastVersionCode == 0)
                && clientVersionStalenessDays >= 7
        if (!showDialog) {
            // Waits out the rest of the seven-day window, at least one day. Staleness 3 gives 4
            // days; staleness 10 with a new code gives max(1, -3) = 1.
            val days = max(1, 7 - clientVersionStalenessDays)
            val nextDate = today().plusDays(days)
            GooglePlayAppUpdater.logger.debug {
                "Skip dialog. save data. versionCode=$availableVersionCode, nextDate=$nextDate"
            }
            AppSettings.setInAppUpdatesNotificationDate(nextDate)
            return
        }

        lifetime.launch(mainContext) {
            // The listener is registered before the update flow starts, so it is in place for the
            // install states that flow reports. Type 0 is the option logged as FLEXIBLE above.
            val onMainButtonClicked: () -> Unit = {
                val logger = GooglePlayAppUpdater.logger

                if (logger.isInfoEnabled) {
                    logger.info("start update")
                }
                appUpdateManager.registerListener(
                    InstallStateListener(
                        lifetime = lifetime,
                        activity = activity,
                        appUpdateManager = appUpdateManager
                    )
                )
                appUpdatesContext.onUpdate.invoke()
                appUpdateManager.startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.newBuilder(0).build())
            }
            // max(1, 7) is always 7, so declining postpones the reminder by a week.
            val onNegativeButtonClicked: () -> Unit = {
                if (GooglePlayAppUpdater.logger.isInfoEnabled) {
                    GooglePlayAppUpdater.logger.info("postpone update")
                }
                AppSettings.setInAppUpdatesNotificationDate(today().plusDays(max(1, 7)))
            }
            showInstallDialog(activity, onMainButtonClicked, onNegativeButtonClicked)
        }
    }
}
