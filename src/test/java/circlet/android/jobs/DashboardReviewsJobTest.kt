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
import teamserver.ProjectArea
import teamserver.TeamServer

/** A project's dashboard lists the code reviews that the member takes part in; the member opens one from there. */
@RunWith(RobolectricTestRunner::class)
class DashboardReviewsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberOpensTheirReviewFromTheDashboard() {
        // The member reviews the merge request too.
        val request = server.api.area<ProjectArea>().reviews.first { it.source != null }.also { it.reviewerId = server.api.data.me.id }
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)

        // The code reviews widget lists the open review of the project that the member authors.
        val review = "Add the login screen"
        // The merge request's row names its branches.
        assertTrue(user.awaitUntil { scrollTo(screen, request.title) && shown(screen, request.source!!) != null && shown(screen, request.target!!) != null })
        assertTrue(user.awaitUntil { scrollTo(screen, review) })
        click(shown(screen, review)!!)

        // The review opens: its header names it by its title and key.
        assertTrue(user.awaitUntil { shown(screen, "DEMO-CR-1") != null })
        assertTrue(shown(screen, review)?.id == R.id.title)
    }

    /** Scrolls the dashboard's list down until [text] shows; returns whether it does. */
    private fun scrollTo(screen: View, text: String): Boolean {
        if (shown(screen, text) != null) return true
        lists(screen).forEach { it.scrollBy(0, 400) }
        return shown(screen, text) != null
    }

    private fun lists(view: View): List<RecyclerView> = when {
        !view.isShown -> emptyList()
        view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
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
