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
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.Reflector.reflector
import teamserver.ProjectArea
import teamserver.TeamServer

/** A code review opened from its project's list of reviews: its header and its feed. */
@RunWith(RobolectricTestRunner::class)
class OpenCodeReviewJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensACodeReview() {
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
        // The user leaves the app and comes back to the review.
        reflector(ActivityReflector::class.java, main).run { performPause(); performStop(true, "stop()"); performRestart(true); performResume(true, "resume()") }
        // Its timeline is the feed, which starts with the review's description.
        click(shown(main.window.decorView, main.getString(R.string.code_review_tab_timeline))!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, review.description) != null })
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
