package circlet.android.jobs

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.profile.profileScreen.ProfileFragment
import circlet.android.ui.team.TeamFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.TeamServer

/** The member opens their team from the role on their profile and sees the team's members. */
@RunWith(RobolectricTestRunner::class)
class BrowseTeamJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberOpensTheirTeam() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.avatarImage).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })

        // The profile's details list the member's role in their team; its button opens the team
        val role = { texts(main).firstOrNull { it.id == R.id.teamNameText && it.text.toString() == "Mobile" }?.parent?.parent as View? }
        assertTrue(user.awaitUntil { role() != null })
        role()!!.findViewById<View>(R.id.secondaryButton).performClick()

        assertTrue(user.awaitUntil { shownFragment(main) is TeamFragment })
        assertTrue(user.awaitUntil { texts(main).any { it.id == R.id.teamName && it.text.toString() == "Mobile" } })
        val names = server.data.members.map { "${it.firstName} ${it.lastName}" }
        assertTrue(user.awaitUntil { texts(main).map { it.text.toString() }.containsAll(names) })
    }

    /** The text views of the shown screen. */
    private fun texts(main: FragmentActivity): List<TextView> =
        shownFragment(main)?.view?.allViews?.filterIsInstance<TextView>()?.toList().orEmpty()

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
