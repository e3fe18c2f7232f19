package circlet.android.jobs

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.ui.absence.AlterAbsenceFragment
import circlet.android.ui.dashboard.DashboardFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import teamserver.HomeArea
import teamserver.TeamServer

/** The member's absence, added and listed on the home tab, opened and rewritten, then opened again and deleted: the server keeps each change and the list shows it. */
@RunWith(RobolectricTestRunner::class)
class EditAbsenceJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberEditsAndDeletesAnAbsence() {
        val absences = server.api.area<HomeArea>().absences
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity

        // The member adds an absence from the home tab, which then lists it; they open it from there.
        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.addAbsenceHeaderButton).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is AlterAbsenceFragment })
        val add = shownFragment(main)!!.requireView().findViewById<View>(R.id.buttonAdd)
        assertTrue(user.awaitUntil { add.isShown && add.isEnabled })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.description).findViewById<EditText>(R.id.inputEdit).setText("Conference trip")
        add.performClick()
        assertTrue(user.awaitUntil { row(main, "Vacation, Conference trip") != null })
        click(row(main, "Vacation, Conference trip")!!)

        // The absence opens with its description; the user rewrites it and saves.
        assertTrue(user.awaitUntil { shownFragment(main) is AlterAbsenceFragment })
        val form = shownFragment(main)!!.requireView()
        val description = form.findViewById<View>(R.id.description).findViewById<EditText>(R.id.inputEdit)
        val save = form.findViewById<View>(R.id.buttonSave)
        assertTrue(user.awaitUntil { save.isShown && save.isEnabled && description.text.toString() == "Conference trip" })
        description.setText("Team offsite")
        save.performClick()
        assertTrue(user.awaitUntil { absences.absences.single().description == "Team offsite" })
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment && row(main, "Vacation, Team offsite") != null })

        // Opened again, the absence is deleted: the server drops it and the home tab no longer lists it.
        click(row(main, "Vacation, Team offsite")!!)
        assertTrue(user.awaitUntil { shownFragment(main) is AlterAbsenceFragment })
        val delete = shownFragment(main)!!.requireView().findViewById<View>(R.id.buttonEdit)
        assertTrue(user.awaitUntil { delete.isShown && delete.isEnabled })
        delete.performClick()
        assertTrue(user.awaitUntil { absences.absences.isEmpty() })
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment && row(main, "Vacation, Team offsite") == null })
    }

    @Test
    @Config(instrumentedPackages = ["anAvailableAbsenceStaysAvailable"]) // a sandbox of its own: the app registers its extensions once a process
    fun anAvailableAbsenceStaysAvailable() {
        // The member adds an absence marked available; opened again, it shows available, and saving a new description keeps it so.
        val absences = server.api.area<HomeArea>().absences
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity
        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.addAbsenceHeaderButton).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is AlterAbsenceFragment })
        val add = shownFragment(main)!!.requireView().findViewById<View>(R.id.buttonAdd)
        assertTrue(user.awaitUntil { add.isShown && add.isEnabled })
        shownFragment(main)!!.requireView().findViewById<CompoundButton>(R.id.availableSwitch).performClick()
        shownFragment(main)!!.requireView().findViewById<View>(R.id.description).findViewById<EditText>(R.id.inputEdit).setText("Conference trip")
        add.performClick()
        assertTrue(user.awaitUntil { absences.absences.singleOrNull()?.available == true && row(main, "Vacation, Conference trip") != null })
        click(row(main, "Vacation, Conference trip")!!)

        assertTrue(user.awaitUntil { shownFragment(main) is AlterAbsenceFragment })
        val form = shownFragment(main)!!.requireView()
        val description = form.findViewById<View>(R.id.description).findViewById<EditText>(R.id.inputEdit)
        val save = form.findViewById<View>(R.id.buttonSave)
        assertTrue(user.awaitUntil { save.isShown && save.isEnabled && description.text.toString() == "Conference trip" })
        assertTrue("the switch shows available", form.findViewById<CompoundButton>(R.id.availableSwitch).isChecked)
        description.setText("Team offsite")
        save.performClick()
        assertTrue(user.awaitUntil { absences.absences.single().description == "Team offsite" })
        assertTrue("the server keeps it available", absences.absences.single().available)
    }

    /** The home tab's absence row that shows [text] (its reason and description), or null. */
    private fun row(main: FragmentActivity, text: String): View? = (shownFragment(main) as? DashboardFragment)?.view?.allViews
        ?.firstOrNull { it.id == R.id.valueText2 && it.isShown && (it as TextView).text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
