package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.TeamServer

/**
 * Browsing projects: from the main screen to the project dashboard, where the user picks one of the
 * organization's projects from the projects list and sees its dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseProjectsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserPicksAProjectFromTheListAndSeesItsDashboard() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews

        // With no project chosen yet, the dashboard offers to select one.
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, select) != null })
        click(shown(main.window.decorView, select)!!)

        // The projects list shows the organization's projects; the user opens one.
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo") != null && shown(main.window.decorView, "Mobile App") != null })
        click(shown(main.window.decorView, "Mobile App")!!)

        // Back on the dashboard, its header names the chosen project.
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Mobile App")?.id == R.id.projectSelectionView })
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
