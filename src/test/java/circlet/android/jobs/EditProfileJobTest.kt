package circlet.android.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.profile.profileEditScreen.ProfileEditFragment
import circlet.android.ui.profile.profileScreen.ProfileFragment
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.HomeArea
import teamserver.TeamServer

/** The member edits their own profile from its menu, writes about themselves, and sees it on the profile's about tab. */
@RunWith(RobolectricTestRunner::class)
class EditProfileJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberWritesAboutThemselves() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.avatarImage).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })
        val profileBar = shownFragment(main)!!.requireView().findViewById<Toolbar>(R.id.toolbar3)
        // The edit item acts once the member's profile has loaded, when the header shows their name
        assertTrue(user.awaitUntil { profileBar.menu.findItem(R.id.menu_edit_profile) != null && shownFragment(main)!!.view?.findViewById<TextView>(R.id.descriptionText)?.text?.toString() == server.data.me.let { "${it.firstName} ${it.lastName}" } })
        profileBar.menu.performIdentifierAction(R.id.menu_edit_profile, 0)

        // The form opens with the member's name; the member writes about themselves and saves
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileEditFragment })
        val form = shownFragment(main)!!.requireView()
        assertTrue(user.awaitUntil { form.findViewById<EditText>(R.id.userName).text.toString() == server.data.me.firstName })
        val formBar = form.allViews.filterIsInstance<Toolbar>().first()
        // Nothing changed yet (the member has no about text): Done is off
        assertTrue(user.awaitUntil { formBar.menu.findItem(R.id.doneItem)?.isEnabled == false })
        form.findViewById<EditText>(R.id.profileEditItemAbout).setText("I build the mobile apps")
        assertTrue(user.awaitUntil { formBar.menu.findItem(R.id.doneItem).isEnabled })
        formBar.menu.performIdentifierAction(R.id.doneItem, 0)

        assertTrue(user.awaitUntil { server.api.area<HomeArea>().profiles.about[server.data.me.id] == "I build the mobile apps" })
        main.onBackPressed()
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })
        val tabs = { shownFragment(main)!!.view?.findViewById<TabLayout>(R.id.tabLayout) }
        assertTrue(user.awaitUntil { tabs()?.tabCount == 3 })
        tabs()!!.getTabAt(2)!!.select()
        assertTrue(user.awaitUntil {
            shownFragment(main)!!.view?.allViews?.any { it.isShown && it.id == R.id.about && (it as TextView).text.toString().trim() == "I build the mobile apps" } == true
        })
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
