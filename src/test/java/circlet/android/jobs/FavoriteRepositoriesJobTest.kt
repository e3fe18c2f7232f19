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
import teamserver.HomeArea
import teamserver.TeamServer

/** A project's dashboard: its favourite repositories section shows the member's starred repository and its commit count. */
@RunWith(RobolectricTestRunner::class)
class FavoriteRepositoriesJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserSeesAStarredRepositoryOnTheProjectsDashboard() {
        server.api.area<HomeArea>().starred["CodeRepository"] = mutableListOf("p1.demo")
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)

        // The repositories section, at the dashboard's end, shows the starred repository (not the other) with its two commits.
        val row = {
            shown(screen, "demo")?.takeIf { it.id == R.id.repositoryName }?.parent as View?
                ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { row()?.let { shown(it, "2")?.id == R.id.commits } == true })
        assertTrue(shown(screen, "demo-docs") == null)
    }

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
