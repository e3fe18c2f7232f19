package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/** A commit cherry-picked from a repository's commit list onto another branch: the branch gets a new commit. */
@RunWith(RobolectricTestRunner::class)
class CherryPickJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserCherryPicksACommitOntoABranch() {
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
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()

        // The commit's menu offers the cherry-pick; the user picks the target branch, then confirms.
        val fix = "Fix the README's title"
        assertTrue(user.awaitUntil { shown(main.window.decorView, fix) != null })
        generateSequence(shown(main.window.decorView, fix)) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        val cherryPick = main.getString(R.string.commit_menu_cherry_pick)
        assertTrue(user.awaitUntil { dialogShows(cherryPick) != null })
        click(dialogShows(cherryPick)!!)
        assertTrue(user.awaitUntil { dialogShows("add-login") != null })
        click(dialogShows("add-login")!!)
        val confirm = main.getString(R.string.cherry_pick_dialog_action_label)
        assertTrue(user.awaitUntil { dialogShows(confirm) != null })
        dialogShows(confirm)!!.performClick()

        // The server's branch has a new commit at its head, and the sheet shows the server's answer.
        val repositories = server.api.area<ProjectArea>().let { area -> area.git to area.repositories.first { it.name == "demo" } }
        val git = repositories.first.git(repositories.second)
        assertTrue(user.awaitUntil { dialogShows(main.getString(R.string.cherry_pick_close)) != null })
        val head = git.commits.getValue(git.heads.getValue("add-login"))
        assertEquals(fix, head.message)
        assertTrue(dialogShows("Cherry-picked ${git.heads.getValue("main").take(8)} onto add-login as ${head.id.take(8)}")?.id == R.id.cherryPickSuccess)

        // The branches tab no longer shows the branch as merged.
        click(dialogShows(main.getString(R.string.cherry_pick_close))!!)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        val state = { id: Int -> shown(main.window.decorView, main.getString(id)) }
        assertTrue(user.awaitUntil { state(R.string.branch_state_default) != null && state(R.string.branch_state_merged) == null })
    }

    /** The visible text view in the latest dialog that shows [text], or null. */
    private fun dialogShows(text: String): View? = ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, text) }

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
