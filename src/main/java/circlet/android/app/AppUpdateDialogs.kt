package circlet.android.app

import android.app.Activity
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.showAlertDialog
import com.jetbrains.space.R

/**
 * Offers an available update: the main button starts downloading it, the negative one postpones
 * the prompt.
 */
internal fun showInstallDialog(activity: Activity, onMainButtonClicked: () -> Unit, onNegativeButtonClicked: () -> Unit) {
    activity.showAlertDialog(
        title = activity.getString(R.string.in_app_update_title),
        message = activity.getString(R.string.in_app_update_message),
        positiveButton = DialogButton(activity.getString(R.string.in_app_update_button), onMainButtonClicked),
        negativeButton = DialogButton(activity.getString(R.string.in_app_update_later), onNegativeButtonClicked)
    )
}

/**
 * Asks to restart the app once the update is downloaded: the main button completes the update,
 * the negative one postpones the reminder.
 */
internal fun showRestartDialog(activity: Activity, onMainButtonClicked: () -> Unit, onNegativeButtonClicked: () -> Unit) {
    activity.showAlertDialog(
        title = activity.getString(R.string.in_app_update_restart_title),
        message = activity.getString(R.string.in_app_update_restart_message),
        positiveButton = DialogButton(activity.getString(R.string.in_app_update_restart_button), onMainButtonClicked),
        negativeButton = DialogButton(activity.getString(R.string.in_app_update_later), onNegativeButtonClicked)
    )
}
