package circlet.android.jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.profile.profileScreen.ProfileFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.TeamServer

/** The signed-in member opens their own profile from the main screen's home tab and sees their name. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberOpensTheirOwnProfile() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.avatarImage).performClick()

        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })
        val me = server.data.me
        assertTrue(user.awaitUntil {
            shownFragment(main)!!.view?.findViewById<TextView>(R.id.descriptionText)?.text?.toString() == "${me.firstName} ${me.lastName}"
        })
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
