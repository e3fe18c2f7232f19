package circlet.android.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.common.connectivity.ConnectivityContract
import circlet.android.ui.common.connectivity.ConnectivityView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import teamserver.TeamServer

/** The branch search opened and closed without a word typed: the branches stay, and no loading strip is left on. */
@RunWith(RobolectricTestRunner::class)
class BranchSearchJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserClosesTheBranchSearch() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(main.window.decorView, select) != null })
        click(shown(main.window.decorView, select)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo") != null })
        click(shown(main.window.decorView, "Demo")!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { dialogShows("Repositories") != null })
        click(dialogShows("Repositories")!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, "demo") != null })
        click(shown(main.window.decorView, "demo")!!)
        assertTrue(user.awaitUntil { main.findViewById<TabLayout>(R.id.tabLayout)?.isShown == true })
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()

        // The branches tab, its list loaded: the search opened and closed at once.
        val branch = { name: String -> find(main.window.decorView) { it.id == R.id.branchName && (it as TextView).text.toString() == name } }
        assertTrue(user.awaitUntil { branch("add-login") != null && branch("main") != null })
        val column = generateSequence(branch("add-login")) { it.parent as? View }.first { it.id == R.id.column } as ViewGroup
        val strip = column.findViewById<ConnectivityView>(R.id.connectivityView)
        (column.parent as View).findViewById<View>(R.id.searchFab).performClick()
        column.findViewById<View>(R.id.exitSearch).performClick()

        // The branch's compare action, asked for next, opens the comparison once the search's close is handled.
        generateSequence(branch("add-login")) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        val compare = main.getString(R.string.branch_action_compare)
        assertTrue(user.awaitUntil { dialogShows(compare) != null })
        click(dialogShows(compare)!!)
        assertTrue(user.awaitUntil { shadowOf(user.app).nextStartedActivity?.action == Intent.ACTION_VIEW })

        // Both branches are listed, and the strip shows no loading, as nothing is loading.
        val state = ConnectivityView::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
        assertTrue(user.awaitUntil { state.get(strip) != ConnectivityContract.ViewModel.LOADING })
        assertTrue(branch("add-login") != null && branch("main") != null)
    }

    /** The visible text view in the latest dialog that shows [text], or null. */
    private fun dialogShows(text: String): View? = ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, text) }

    /** The first visible view under [view] that [match] holds for, or null. */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
