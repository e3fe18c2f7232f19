/*
 * Runs the workspace list screen against the app's own workspace connection. A workspace is
 * selected for a local server, marked signed in with a token, and then shown by
 * WorkspacesActivity. Removing its row through the confirmation dialog must drop the sign-in and
 * clear the stored code verifier, while keeping the server among the known workspaces. The
 * workspaces change on background threads, so every step that waits goes through await. The order
 * is: connection ready, workspace added, workspace signed in, screen built, row removed.
 */
package circlet.android.ui.workspaces

import android.os.Looper
import android.view.View
import android.widget.TextView
import circlet.android.app.App
import circlet.android.app.AppSettings
import circlet.android.domain.push.ParcelableTokenInfo
import circlet.android.domain.workspace.LoggedWorkspaceInfo
import circlet.android.domain.workspace.WorkspaceInfo
import com.jetbrains.space.R
import com.jetbrains.space.databinding.WorkspaceViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/** The signed-in workspace list, and removing a workspace from it (its sign-out), as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class WorkspacesListTest {

    @Test
    fun theListShowsSignedInWorkspacesAndRemovingOneKeepsItsServerSignedOut() {
        val app = RuntimeEnvironment.getApplication() as App
        // The workspace set appears only after background start-up.
        val workspaces = await { app.workspaceConnection.workspaces.value }
        // currentState() throws until the workspaces are ready; runCatching turns that into null,
        // so await keeps polling instead of failing.
        await { runCatching { workspaces.currentState() }.getOrNull() }
        // A free local port: nothing answers there, so the signed-in workspace's connection fails at once.
        val server = "http://localhost:${ServerSocket(0).use { it.localPort }}"
        // Adds the server with no sign-in. The list property shows it only after background work,
        // hence the await that follows.
        workspaces.selectWorkspace(WorkspaceInfo(server, null), false)
        await { workspaces.workspacesProperty.value.takeIf { it.any { w -> w.serverUrl == server } } }
        // The token's last field is also an address on the same server, where nothing answers.
        val info = LoggedWorkspaceInfo("org", "user", null, "Team", null, ParcelableTokenInfo("token", null, null, "$server/logout"))
        workspaces.addLoggedWorkspace(server, info)
        // Waits until the sign-in just added is seen in the workspace list.
        await { workspaces.workspacesProperty.value.takeIf { it.any { w -> w.loggedWorkspaceInfo == info } } }

        // The active workspace's sign-in keeps its PKCE code verifier until sign-out clears it.
        await { AppSettings.sharedPrefs.getString("codeVerifier", null) }

        val screen = Robolectric.buildActivity(WorkspacesActivity::class.java).setup().get()
        // Rows are filled in after setup, so this polls until exactly one row is there. With any
        // other count the wait runs until its 30 s are up.
        val row = await { screen.binding.workspacesList.takeIf { it.childCount == 1 }?.getChildAt(0) }
        assertEquals(server.removePrefix("http://"), WorkspaceViewBinding.bind(row).workspaceName.text.toString())

        // The row's openStore view acts as the remove control here, and clicking it opens the
        // dialog checked next.
        WorkspaceViewBinding.bind(row).openStore.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.remove_saved_workspace_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        // Confirming the dialog removes the workspace, but the list empties only after background
        // work, hence the next await.
        dialog.findViewById<View>(R.id.positiveButton).performClick()

        await { screen.binding.workspacesList.takeIf { it.childCount == 0 } }
        // Waits until no known workspace is still signed in. The server itself must stay among the
        // known workspaces, with no sign-in.
        val known = await { workspaces.workspacesProperty.value.takeIf { it.none { w -> w.loggedWorkspaceInfo != null } } }
        assertTrue(known.contains(WorkspaceInfo(server, null)))
        // Sign-out clears the code verifier saved for this workspace's sign-in.
        assertNull(AppSettings.sharedPrefs.getString("codeVerifier", null))
    }

    /** The workspaces run on background threads: idles the main looper until [value] is there, or 30 s pass. */
    private fun <T : Any> await(value: () -> T?): T {
        // Polls every 50 ms, idling the main looper first so posted UI work has run before value
        // is read. value must return null while it is not ready rather than throw, because an
        // exception ends the wait at once.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        // Reached only when value stayed null for the whole 30 s.
        throw AssertionError("not there after 30 s")
    }
}
