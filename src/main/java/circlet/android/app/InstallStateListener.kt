/*
 * Follows install progress of an update started from the install dialog and ignores every state
 * once its lifetime is terminated. When the status reaches DOWNLOADED, it shows the restart dialog
 * on mainContext. Accepting calls completeUpdate; declining stores a notification date seven days
 * from today.
 */
package circlet.android.app

import android.app.Activity
import circlet.android.runtime.mainContext
import circlet.platform.api.today
import circlet.platform.api.plusDays
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import kotlin.math.max

internal class InstallStateListener(
    private val lifetime: Lifetime,
    private val activity: Activity,
    private val appUpdateManager: AppUpdateManager
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // After the lifetime ends, states are dropped, so no dialog is launched for a finished
        // scope.
        if (lifetime.isTerminated) {
            return
        }
        val installStatus = state.installStatus()
        if (GooglePlayAppUpdater.logger.isInfoEnabled) {
            GooglePlayAppUpdater.logger.info("installation. new status$installStatus")
        }
        if (installStatus == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, request user confirmation to restart the app.
            if (GooglePlayAppUpdater.logger.isInfoEnabled) {
                GooglePlayAppUpdater.logger.info("installation. app has been installed")
            }
            // Each DOWNLOADED state received launches its own restart dialog.
            lifetime.launch(mainContext) {

                val onMainButtonClicked: () -> Unit = {
                    appUpdateManager.completeUpdate()
                }
                // max(1, 7) is always 7, so declining postpones by a week.
                val onNegativeButtonClicked: () -> Unit = {
                    AppSettings.setInAppUpdatesNotificationDate(today().plusDays(max(1, 7)))
                }
                showRestartDialog(activity, onMainButtonClicked, onNegativeButtonClicked)
            }
        }
    }
}
