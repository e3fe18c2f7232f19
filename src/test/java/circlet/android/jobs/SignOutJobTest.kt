package circlet.android.jobs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.profile.profileScreen.ProfileFragment
import circlet.android.ui.workspaces.AddWorkspaceActivity
import circlet.android.ui.workspaces.WorkspacesActivity
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.TeamServer

/** The member signs out from their profile's menu and ends on a screen where they can sign in again. */
@RunWith(RobolectricTestRunner::class)
class SignOutJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSignsOutFromTheirProfile() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as AppCompatActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main)?.view?.findViewById<View>(R.id.avatarImage) != null })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.avatarImage).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })

        // The profile's toolbar is the screen's action bar, and its menu holds the sign-out item
        val toolbar = shownFragment(main)!!.requireView().findViewById<Toolbar>(R.id.toolbar3)
        assertTrue(user.awaitUntil { toolbar.menu.findItem(R.id.menu_logout_profile) != null })
        toolbar.menu.performIdentifierAction(R.id.menu_logout_profile, 0)

        // The app ends the session and leaves the main screen for signing in again: the list of workspaces,
        // or the add-workspace screen once no workspace is signed in
        assertTrue(user.awaitUntil { user.app.workspaceConnection.activeUserSession.value == null })
        val signIn = user.follow(user.awaitStartedActivity()!!)
        assertTrue(signIn is WorkspacesActivity || signIn is AddWorkspaceActivity)
        assertTrue(main.isFinishing)
        // The server stays known, without its signed-in entry
        assertNull(user.app.workspaceConnection.workspaces.value!!.workspacesProperty.value.single().loggedWorkspaceInfo)
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
