/*
 * Shows the system app-details settings screen for this app when the dialog's positive button is
 * pressed, using startActivityForResult so the result returns to the activity under requestCode;
 * any other button does nothing.
 */
package circlet.android.runtime

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsClickListener(val activity: Activity, val requestCode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // The package scheme plus this app's package name tells the details screen which
                // app to show.
                val uri = Uri.fromParts("package", activity.getPackageName(), null)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(uri)

                activity.startActivityForResult(intent, requestCode)
            }
        }
    }
}
