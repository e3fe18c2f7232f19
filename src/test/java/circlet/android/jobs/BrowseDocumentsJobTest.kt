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
import teamserver.TeamServer

/**
 * Browsing documents: from a project's dashboard the user views all the project's documents, sees them
 * listed and opens one to read its text.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseDocumentsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensAProjectDocumentFromTheDocumentsList() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)

        // The dashboard's documents section offers to view all the project's documents.
        val documents = main.getString(R.string.project_dashboard_widget_favorite_documents)
        val header = {
            shown(screen, documents) ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { header() != null })
        click((header()!!.parent as View).findViewById(R.id.viewAll))

        // The documents list shows the project's documents, the last changed first; the user opens one.
        assertTrue(user.awaitUntil { shown(screen, "Onboarding guide") != null && shown(screen, "Release notes") != null })
        click(shown(screen, "Onboarding guide")!!)
        assertTrue(user.awaitUntil { find(screen) { it is TextView && it.isShown && "Start with the handbook" in it.text.toString() } != null })
        // No empty-state view lies over the document's text.
        assertTrue(find(screen) { it.id == R.id.emptyState } == null)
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
