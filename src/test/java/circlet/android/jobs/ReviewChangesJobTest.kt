package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/** A code review's changes: the files that its commits change, each opened on the lines of its diff. */
@RunWith(RobolectricTestRunner::class)
class ReviewChangesJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserReadsAReviewsChanges() {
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
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Code Reviews") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Code Reviews")!!)
        val review = server.api.area<ProjectArea>().reviews.first { it.projectId == "p1" }
        // The review list scrolls below its bar: the user scrolls down to the review.
        assertTrue(user.awaitUntil { shown(main.window.decorView, review.title) ?: null.also { main.findViewById<RecyclerView>(R.id.codeReviews).scrollBy(0, 200) } != null })
        click(shown(main.window.decorView, review.title)!!)

        // The review opens on its feed channel: the header names the review by its title and key.
        assertTrue(user.awaitUntil { shown(main.window.decorView, "DEMO-CR-1") != null })
        assertTrue(shown(main.window.decorView, review.title)?.id == R.id.title)
        // Its changes list the files that its commits change; a file not yet read opens with its diff's lines.
        click(shown(main.window.decorView, main.getString(R.string.code_review_tab_changes))!!)
        val change = server.api.area<ProjectArea>().changes.changes.getValue(review.id).single()
        assertTrue(user.awaitUntil { shown(main.window.decorView, change.path) != null })
        assertTrue(user.awaitUntil { shown(main.window.decorView, change.new.lines().last())?.id == R.id.line_body })
    }

    // App registers its extensions once a process (one job a JVM): each further case gets a sandbox of its own
    @Test @Config(instrumentedPackages = ["circlet.android.jobs.changesagain"])
    fun theUserComesBackToAReviewsChanges() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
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
        val review = server.api.area<ProjectArea>().reviews.first { it.projectId == "p1" }
        assertTrue(user.awaitUntil { shown(screen, review.title) ?: null.also { main.findViewById<RecyclerView>(R.id.codeReviews).scrollBy(0, 200) } != null })
        click(shown(screen, review.title)!!)
        assertTrue(user.awaitUntil { shown(screen, "DEMO-CR-1") != null })
        val change = server.api.area<ProjectArea>().changes.changes.getValue(review.id).single()
        click(shown(screen, main.getString(R.string.code_review_tab_changes))!!)
        assertTrue(user.awaitUntil { shown(screen, change.path) != null })

        // The user looks at the review's details (its reviewers show again) and comes back: its changes show their file and lines again.
        click(shown(screen, main.getString(R.string.code_review_tab_details))!!)
        assertTrue(user.awaitUntil { shown(screen, change.path) == null })
        assertTrue(user.awaitUntil { shown(screen, main.getString(R.string.review_details_reviewers)) != null })
        click(shown(screen, main.getString(R.string.code_review_tab_changes))!!)
        assertTrue(user.awaitUntil { shown(screen, change.path) != null })
        assertTrue(user.awaitUntil { shown(screen, change.new.lines().last())?.id == R.id.line_body })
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
