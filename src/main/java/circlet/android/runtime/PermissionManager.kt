/*
 * Requests runtime permissions through EasyPermissions and runs a caller's callback once the
 * permission is held. requestPermission runs the callback at once if the permission is already
 * granted; otherwise it stores the callback under its request code and permission, then shows the
 * request. The activity passes results to handlePermissionResult, which runs and removes the
 * matching callback, or shows a settings dialog when the denial needs no rationale.
 * runPendingCallback lets the activity run stored callbacks later. The pending map is shared state
 * for all three entry points.
 */
package circlet.android.runtime

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import libraries.klogging.KLogging
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import pub.devrel.easypermissions.helper.PermissionHelper

object PermissionManager: KLogging() {
    /**
     * Keyed by request code plus permission string, so requesting the same pair again replaces the
     * earlier callback instead of queuing it.
     */
    private val pendingCallbacks = mutableMapOf<Pair<Int, String>, () -> Unit>()

    @MainThread
    fun handlePermissionResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands the result to EasyPermissions first, so the activity's own permission callbacks,
        // if it has any, run before the checks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity)

        val permissionsAreGranted =
            EasyPermissions.hasPermissions(activity, *permissions)
        if (!permissionsAreGranted) {
            // True when at least one permission no longer needs a rationale; after a denial the
            // dialog then points to settings, and the stored callback stays pending.
            val permissionsDontRequiresRationale =
                permissions.toList().any { !PermissionHelper.newInstance(activity).shouldShowRequestPermissionRationale(it) }
            if (permissionsDontRequiresRationale) {
                // Only the first permission decides the dialog text.
                activity.showPermissionDeniedDialog(permissions.first(), requestCode)
                return
            }
        }

        // For a one-element array, joinToString gives the permission itself, which matches the key
        // that requestPermission stores.
        val permKey = Pair(requestCode, permissions.joinToString())
        if (!pendingCallbacks.contains(permKey)) {
            return
        }

        // An empty result array or a denied first result leaves the callback stored; later results
        // are not checked.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // The callback is removed before it is called, so a callback that stores a new one under
        // the same key keeps that new entry.
        pendingCallbacks.remove(permKey)?.invoke()
    }

    private fun Activity.showPermissionDeniedDialog(permission: String, requestCode: Int) {
        // Both buttons share one AppSettingsClickListener built with the request code, and the
        // dialog cannot be dismissed by tapping outside.
        with(AlertDialog.Builder(this, R.style.PermissionDialog)) {
            val settingsClickListener = AppSettingsClickListener(this@showPermissionDeniedDialog, requestCode)
            setCancelable(false)
            // Only camera and storage have rationale text; for any other permission the message is
            // null.
            val descriptionId =
                if (permission == Manifest.permission.CAMERA
                ) {
                    R.string.camera_permission_rationale
                } else if (
                    permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) {
                    R.string.write_storage_permission_rationale
                } else {
                    null
                }
            setMessage(descriptionId?.let(this@showPermissionDeniedDialog::getString))
            setPositiveButton(R.string.button_settings, settingsClickListener)
            setNegativeButton(R.string.retry_button_close_circlet, settingsClickListener)
            show()
        }
    }

    /**
     * Runs at most one callback: the first stored entry whose request code matches and whose
     * permission is now held. If none qualifies, nothing runs.
     */
    @MainThread
    fun runPendingCallback(activity: Activity, requestCode: Int) {
        // Storage permission is treated as granted on Android versions above Q
        val callbackCall = pendingCallbacks.keys.firstOrNull { (requestCIntext, permission) ->
            if (requestCode != requestCIntext) {
                return@firstOrNull false
            }
            val permissionWasGranted = if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                // Uses <= Q so that Q itself still checks the permission, mirroring the > Q skip
                // in withStoragePermission.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    EasyPermissions.hasPermissions(activity, permission)
                } else {
                    true
                }
            } else {
                EasyPermissions.hasPermissions(activity, permission)
            }
            return@firstOrNull permissionWasGranted
        } ?: return


        val callback = pendingCallbacks[callbackCall]
        if (callback != null) {
            // The entry is removed before invoking, so a callback that calls requestPermission
            // again for the same pair re-stores its entry instead of losing it.
            pendingCallbacks.remove(callbackCall)
            callback.invoke()
        }
    }

    fun requestPermission(
        activity: Activity,
        permission: String,
        requestCode: Int,
        callback: () -> Unit,
        description: String
    ) {
        // Already granted: the callback runs synchronously and nothing is stored.
        if (EasyPermissions.hasPermissions(activity, permission)) {
            callback()
            return
        }
        // Stored before the request is shown, so the result handler can find it.
        pendingCallbacks[Pair(requestCode, permission)] = callback
        // The rationale dialog uses the same theme and button labels as the denial dialog.
        val request = PermissionRequest
            .Builder(activity, requestCode, permission)
            .setTheme(R.style.PermissionDialog)
            .setRationale(description)
            .setPositiveButtonText(R.string.button_settings)
            .setNegativeButtonText(R.string.retry_button_close_circlet)
            .build()

        EasyPermissions.requestPermissions(request)
    }

    /**
     * Storage permission is treated as granted on Android versions above Q, as in runPendingCallback.
     */
    fun withStoragePermission(activity: Activity, callback: () -> Unit) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            callback()
            return
        }
        val description = activity.getString(R.string.write_storage_permission_rationale)
        // Each helper uses its own fixed request code, 5389 here and 5388 for camera, which
        // runPendingCallback matches against.
        requestPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            5389,
            callback,
            description
        )
    }

    /**
     * There is no version shortcut for the camera; requestPermission still runs the callback at
     * once if the permission is already granted.
     */
    fun withCameraPermission(activity: Activity, callback: () -> Unit) {
        val description = activity.getString(R.string.camera_permission_rationale)
        requestPermission(
            activity,
            Manifest.permission.CAMERA,
            5388,
            callback,
            description
        )
    }
}
