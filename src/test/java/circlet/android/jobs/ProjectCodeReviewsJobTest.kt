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
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/** A project's code reviews: from the project's dashboard, through its menu, to the list of its reviews. */
@RunWith(RobolectricTestRunner::class)
class ProjectCodeReviewsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensAProjectsCodeReviewsAndSeesThem() {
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

        // The project's menu leads to its code reviews, which list the project's reviews and no other's.
        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Code Reviews") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Code Reviews")!!)
        val reviews = server.api.area<ProjectArea>().reviews
        // The list lies below the project's bar and scrolls: the user scrolls down it and reads each title.
        val seen = mutableSetOf<String>()
        assertTrue(user.awaitUntil {
            seen += reviews.map { it.title }.filter { shown(main.window.decorView, it) != null }
            main.findViewById<RecyclerView>(R.id.codeReviews).scrollBy(0, 200)
            seen.containsAll(reviews.filter { it.projectId == "p1" }.map { it.title })
        })
        assertTrue(reviews.filter { it.projectId != "p1" }.none { it.title in seen })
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
