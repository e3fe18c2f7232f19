/*
 * Drives the app against a TeamServer started for each test and closed after it. It signs a user
 * in, switches the bottom navigation to the reviews tab and picks the "Demo" project. It then
 * opens the project menu's Repositories entry and the "demo" repository, selects the third tab,
 * and waits until every branch name the server holds is shown. Each step waits with awaitUntil
 * before acting, because the next screen may not be shown yet. shown finds a visible text view by
 * exact text, and click sends the tap to its nearest clickable ancestor.
 */
package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/** A repository's branches: from the project's repositories to a repository, and on to its branches tab. */
@RunWith(RobolectricTestRunner::class)
class BranchesJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserSeesARepositorysBranches() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, select) != null })
        click(shown(main.window.decorView, select)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo") != null })
        click(shown(main.window.decorView, "Demo")!!)
        // Waits until the first "Demo" text in tree order is the project-selection view itself,
        // not just any view that reads "Demo".
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        // The project menu opens as a dialog, so the search runs over the latest dialog's window
        // instead of the activity's.
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Repositories") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Repositories")!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "demo") != null })
        click(shown(main.window.decorView, "demo")!!)

        // The repository's branches tab lists its branches by name.
        assertTrue(user.awaitUntil { main.findViewById<TabLayout>(R.id.tabLayout)?.isShown == true })
        // getTabAt counts from zero, so index 2 is the third tab.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        val branches = server.api.area<ProjectArea>().git.branches
        assertTrue(user.awaitUntil { branches.all { shown(main.window.decorView, it) != null } })
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = when {
        // isShown also checks ancestors, so a hidden view drops its whole subtree.
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        // Searches depth-first with children in index order; if several views show the same text,
        // the first in tree order wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        // Walks from the view up through its parents; first throws if no view on that path is
        // clickable.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
