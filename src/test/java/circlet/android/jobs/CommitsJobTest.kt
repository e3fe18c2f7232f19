package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.Repositories
import teamserver.TeamServer

/**
 * A repository's commits: from the project's repositories to a repository, and on to its commits tab.
 * More commits than one page: scrolled down, the list takes in the next page and shows the first commit.
 */
@RunWith(RobolectricTestRunner::class)
class CommitsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserSeesARepositorysCommits() {
        // The repository's commits tab lists its one commit, by its message.
        openCommits(AppUser())
    }

    // App registers its extensions once a process (one job a JVM): each further case gets a sandbox of its own
    @Test @Config(instrumentedPackages = ["circlet.android.jobs.chips"])
    fun theFilterChipsStayAfterTheUserComesBackToTheCommits() {
        // The user taps the repository's name, which opens the repository list, and goes Back:
        // the commits tab is built again and still shows its filter chips (the add-filter one at least).
        val user = AppUser(); val main = openCommits(user); val screen = main.window.decorView
        val chips = { main.findViewById<RecyclerView>(R.id.secondaryList)?.takeIf { it.isShown }?.childCount ?: 0 }
        assertTrue(user.awaitUntil { chips() > 0 })
        click(shown(screen, "demo")!!)
        assertTrue(user.awaitUntil { shown(screen, "Initial commit") == null && shown(screen, "demo") != null })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(user.awaitUntil { shown(screen, "Initial commit") != null })
        assertTrue(user.awaitUntil { chips() > 0 })
    }

    // A sandbox of its own, as the case above
    @Test @Config(instrumentedPackages = ["circlet.android.jobs.pages"])
    fun theUserScrollsToEarlierCommits() {
        // Thirty more commits on "main", an hour apart: with its two, more than the thirty of a page.
        val area = server.api.area<ProjectArea>()
        val git = area.git.git(area.repositories.first { it.name == "demo" })
        (1..30).forEach { n ->
            val head = git.commits.getValue(git.heads.getValue("main"))
            val commit = Repositories.Commit("%040x".format(n), "Change $n", head.id, head.time + 3_600_000)
            git.commits[commit.id] = commit; git.heads["main"] = commit.id
        }
        // The latest commit is listed first; scrolled down, the list takes in the next page and shows the first commit.
        val user = AppUser(); val main = openCommits(user, "Change 30"); val screen = main.window.decorView
        val list = main.findViewById<RecyclerView>(R.id.commitList)
        assertTrue("the next page's first commit shows", user.awaitUntil { (shown(screen, "Initial commit") != null).also { if (!it) list.scrollBy(0, 500) } })
    }

    /** Signs in and opens the "demo" repository's commits tab (once it shows [commit]): from the project's repositories to the repository, and its commits tab. */
    private fun openCommits(user: AppUser, commit: String = "Initial commit"): MainActivity {
        user.signIn(server); val main = user.startApp() as MainActivity; val screen = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo")?.id == R.id.projectSelectionView })
        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Repositories") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Repositories")!!)
        assertTrue(user.awaitUntil { shown(screen, "demo") != null })
        click(shown(screen, "demo")!!)
        assertTrue(user.awaitUntil { main.findViewById<TabLayout>(R.id.tabLayout)?.isShown == true })
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        assertTrue(user.awaitUntil { shown(screen, commit) != null })
        return main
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
