package circlet.android.ui.workspaces

/**
 * Callback run once camera permission is granted: opens the code scanner from the add-workspace
 * screen.
 */
class CameraPermissionCallback(
    private val activity: AddWorkspaceActivity
) : () -> Unit {
    override fun invoke() {
        CodeScannerActivity.start(activity)
    }
}
