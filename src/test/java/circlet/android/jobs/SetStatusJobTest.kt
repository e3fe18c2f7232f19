package circlet.android.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.dashboard.DashboardFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.HomeArea
import teamserver.TeamServer

/** On the home tab the member marks themselves unavailable, names the status, and sees the name shown. */
@RunWith(RobolectricTestRunner::class)
class SetStatusJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberNamesTheirStatus() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        val status = shownFragment(main)!!.requireView().findViewById<View>(R.id.viewUserStatus)
        assertTrue(user.awaitUntil { status.findViewById<View>(R.id.unavailableButton).hasOnClickListeners() })
        status.findViewById<View>(R.id.unavailableButton).performClick()

        // The member's own status now shows, and its title opens the sheet that names it
        val title = status.findViewById<View>(R.id.customEventLayout)
        assertTrue(user.awaitUntil { title.isShown && title.hasOnClickListeners() })
        title.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etNewName).setText("At the dentist")
        sheet.findViewById<View>(R.id.ivRemove).performClick()

        assertTrue(user.awaitUntil { status.findViewById<TextView>(R.id.customEventTitle).text.toString() == "At the dentist" })
        assertEquals("At the dentist", server.api.area<HomeArea>().customStatus!!["customName"].asText())
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
