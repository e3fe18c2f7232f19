package circlet.android.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.absence.AlterAbsenceFragment
import circlet.android.ui.dashboard.DashboardFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.HomeArea
import teamserver.TeamServer

/** From the main screen's home tab the member adds an absence for today and sees it listed there. */
@RunWith(RobolectricTestRunner::class)
class AddAbsenceJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberAddsAnAbsence() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.addAbsenceHeaderButton).performClick()

        assertTrue(user.awaitUntil { shownFragment(main) is AlterAbsenceFragment })
        val form = shownFragment(main)!!.requireView()
        // The form opens once the absence reasons are loaded, the first of them chosen
        val add = form.findViewById<View>(R.id.buttonAdd)
        assertTrue(user.awaitUntil { add.isShown && add.isEnabled })
        form.findViewById<View>(R.id.description).findViewById<EditText>(R.id.inputEdit).setText("Conference trip")
        add.performClick()

        // Back on the home tab, the absence is listed with its reason and description
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        assertTrue(user.awaitUntil {
            shownFragment(main)!!.view?.allViews?.any { it.id == R.id.valueText2 && (it as TextView).text.toString() == "Vacation, Conference trip" } == true
        })
        val stored = server.api.area<HomeArea>().absences.absences.single()
        assertEquals(server.data.me.id to "vacation", stored.member to stored.reason)
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
