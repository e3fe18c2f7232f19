/*
 * Turns a click on the add-workspace screen into a camera-permission request for scanning when
 * kind is 0, or, for any other kind, an attempt to open the workspace whose address was typed. The
 * typed text is lowercased and trimmed. It is given the first entry of urlSchemes when it starts
 * with none of them, and the jetbrains.space suffix when it has neither a dot nor a colon, then
 * handed to the activity's workspaces through selectWorkspace.
 */
package circlet.android.ui.workspaces

import android.view.View
import android.widget.Toast
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.urlSchemes
import circlet.android.runtime.PermissionManager
import com.jetbrains.space.R
import java.util.Locale

class AddWorkspaceClickListener(
    private val activity: AddWorkspaceActivity,
    private val kind: Int
) : View.OnClickListener {

    companion object {
        private const val KIND_SCAN = 0
    }

    override fun onClick(v: View?) {
        when (kind) {
            KIND_SCAN -> PermissionManager.withCameraPermission(activity, CameraPermissionCallback(activity))
            else -> {
                val input = activity.binding!!.workspaceUrl.text.toString()
                val workspaces = activity.workspaces.value
                val log = AddWorkspaceActivity.logger

                // Checked before the address is read, so a missing workspaces value shows a toast
                // and nothing is selected.
                if (workspaces == null) {
                    if (log.isWarnEnabled()) {
                        log.warn("workspace is null")
                    }
                    Toast.makeText(activity, "internal error", Toast.LENGTH_SHORT).show()
                    return
                }

                // For example, "  Acme " becomes "acme", which then gains a scheme prefix and the
                // .jetbrains.space suffix.
                val addr = input.lowercase(Locale.US).trim()
                if (addr.isBlank()) {
                    Toast.makeText(activity, R.string.we_need_url, Toast.LENGTH_SHORT).show()
                    return
                }

                val hasScheme = urlSchemes.any { s -> addr.startsWith(s, ignoreCase = true) }

                val url = if (hasScheme) addr else "${urlSchemes.first()}$addr"

                // an address without a domain or a port is taken as a jetbrains.space workspace name
                val actualUrl = if (addr.contains(".") || addr.contains(":")) url else "$url.jetbrains.space"

                if (actualUrl.isBlank()) {
                    return
                }

                if (log.isDebugEnabled()) {
                    log.debug("try login to $actualUrl")
                }

                workspaces.selectWorkspace(WorkspaceInfo(actualUrl, null), true)
            }
        }
    }
}
