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
import org.robolectric.shadows.ShadowToast
import teamserver.ProjectArea
import teamserver.TeamServer

/** A branch deleted from a repository's branches tab: the server's repository loses it and the list drops it. */
@RunWith(RobolectricTestRunner::class)
class DeleteBranchJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserDeletesABranch() {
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

        // The branch's menu deletes it, once the user confirms.
        val branch = { name: String -> find(main.window.decorView) { it.id == R.id.branchName && (it as TextView).text.toString() == name } }
        assertTrue(user.awaitUntil { branch("add-login") != null })
        generateSequence(branch("add-login")) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        val delete = main.getString(R.string.branch_action_delete_branch)
        assertTrue(user.awaitUntil { dialogShows(delete) != null })
        click(dialogShows(delete)!!)
        val confirm = main.getString(R.string.branch_action_delete_branch_positive_button)
        assertTrue(user.awaitUntil { dialogShows(confirm) != null })
        click(dialogShows(confirm)!!)

        // The server's repository keeps only "main"; the app says so and lists only "main".
        assertTrue(user.awaitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.branchDeleted, "add-login") })
        val area = server.api.area<ProjectArea>()
        assertEquals(setOf("main"), area.git.git(area.repositories.first { it.name == "demo" }).heads.keys)
        assertTrue(user.awaitUntil { branch("add-login") == null && branch("main") != null })
        // The commits tab no longer labels the branch's old commit with its name.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Initial commit") != null && shown(main.window.decorView, "add-login") == null })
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
