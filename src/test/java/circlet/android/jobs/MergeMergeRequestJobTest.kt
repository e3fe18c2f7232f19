package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/**
 * A merge request merged from its details' merge button: the server merges its source branch into its target and
 * deletes the source, the review is closed, the details show the source branch as deleted and the header shows it merged.
 * A reviewer with no draft messages is offered to wait for updates beside accepting the changes.
 */
@RunWith(RobolectricTestRunner::class)
class MergeMergeRequestJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserMergesAMergeRequest() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        val area = server.api.area<ProjectArea>()
        val request = area.reviews.first { it.source != null }
        openReview(user, main, request.title)

        // The merge request opens on its key; its details show its branches and the merge button.
        assertTrue(user.awaitUntil { shown(screen, "DEMO-MR-3") != null })
        click(shown(screen, main.getString(R.string.code_review_tab_details))!!)
        val sourceBranch = { screen.allViews().filterIsInstance<TextView>().firstOrNull { it.isShown && it.id == R.id.sourceBranch } }
        assertTrue(user.awaitUntil { sourceBranch()?.text?.toString() == request.source })
        // The merge button lies below the review's people and their actions.
        val lists = { screen.allViews().filterIsInstance<RecyclerView>().filter { it.isShown }.toList() }
        assertTrue(user.awaitUntil { lists().forEach { it.scrollBy(0, 100) }; shown(screen, "Merge")?.isEnabled == true })

        // The user taps Merge (again, should a tap come before the merge's options have loaded).
        val git = area.git.git(area.repositories.first { it.projectId == request.projectId && it.name == request.repository })
        val target = git.heads.getValue(request.target!!)
        var tapped = 0L
        assertTrue(user.awaitUntil {
            if (System.currentTimeMillis() - tapped > 3_000) { shown(screen, "Merge")?.performClick(); tapped = System.currentTimeMillis() }
            area.merges.merged.isNotEmpty()
        })

        // The server merged the source into the target with a new commit, deleted the source branch and closed the review.
        val merge = area.merges.merged.first()
        assertEquals(true, merge["deleteSourceBranch"].asBoolean())
        assertEquals(target, git.commits.getValue(git.heads.getValue(request.target!!)).parent)
        assertTrue(request.source !in git.heads)
        assertEquals("Closed", request.state)
        // The details show the source branch as deleted.
        val deleted = ContextCompat.getColor(main, R.color.appResColorControlDisabledLight)
        assertTrue(user.awaitUntil { lists().forEach { it.scrollBy(0, -100) }; sourceBranch()?.currentTextColor == deleted })
        // The header's badge shows the merge request as merged.
        assertTrue(user.awaitUntil { main.findViewById<TextView>(R.id.mrStatus).text.toString() == main.getString(R.string.code_review_status_merged) })
        // Some seconds on, the details offer merging no more.
        val later = System.currentTimeMillis() + 5_000
        assertTrue(user.awaitUntil { lists().forEach { it.scrollBy(0, 100) }; System.currentTimeMillis() > later } && shown(screen, "Merge") == null && shown(screen, "Dry run") == null)
    }

    // In a sandbox of its own (a package instrumented that holds no class makes its key differ): the app sets itself up once a process
    @Test
    @Config(instrumentedPackages = ["circlet.android.jobs.reviewer"])
    fun aReviewerWithNoDraftsIsOfferedToWaitForUpdates() {
        // The member reviews the merge request, and has written no draft messages on it.
        val request = server.api.area<ProjectArea>().reviews.first { it.source != null }
        request.reviewerId = server.data.me.id
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        openReview(user, main, request.title)
        assertTrue(user.awaitUntil { shown(screen, "DEMO-MR-3") != null })
        click(shown(screen, main.getString(R.string.code_review_tab_details))!!)

        // Beside accepting the changes, the details offer waiting for updates, not submitting drafts.
        val lists = { screen.allViews().filterIsInstance<RecyclerView>().filter { it.isShown }.toList() }
        assertTrue(user.awaitUntil { lists().forEach { it.scrollBy(0, 100) }; shown(screen, "Accept changes") != null })
        assertTrue(shown(screen, "Wait for updates") != null && shown(screen, "Submit drafts") == null)
    }

    /** Opens the review titled [title] from the Demo project's code reviews. */
    private fun openReview(user: AppUser, main: MainActivity, title: String) {
        val screen = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Code Reviews") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Code Reviews")!!)
        assertTrue(user.awaitUntil { shown(screen, title) != null })
        click(shown(screen, title)!!)
    }

    private fun View.allViews(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).allViews() } } ?: emptySequence())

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
