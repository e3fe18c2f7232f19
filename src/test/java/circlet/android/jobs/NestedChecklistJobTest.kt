package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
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
import teamserver.DocumentArea
import teamserver.TeamServer

/**
 * A checklist with nested items: from a project's documents the user opens a checklist whose first item holds two
 * nested ones; both show under it, the done one ticked, and the user ticks the other, which the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
class NestedChecklistJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserTicksANestedChecklistItem() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        val documents = main.getString(R.string.project_dashboard_widget_favorite_documents)
        val header = {
            shown(screen, documents) ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { header() != null })
        click((header()!!.parent as View).findViewById(R.id.viewAll))
        // The checklist is the project's oldest document, last in the list: the user scrolls the list down to it.
        val list = { shown(screen, "Launch checklist")?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it is RecyclerView } as RecyclerView? } }
        val document = { shown(screen, "Release checklist") ?: null.also { list()?.scrollBy(0, 300) } }
        assertTrue(user.awaitUntil { document() != null })
        click(document()!!)

        // The first item's nested items show with it, the done one ticked; the user ticks the other.
        assertTrue(user.awaitUntil { shown(screen, "Prepare the release") != null && shown(screen, "Announce it") != null })
        assertTrue(user.awaitUntil { checkbox(screen, "Write the changelog")?.isChecked == true && checkbox(screen, "Tag the commit")?.isChecked == false })
        checkbox(screen, "Tag the commit")!!.performClick()
        val nested = server.api.area<DocumentArea>().checklists.of("c2")!!.items.first().children
        assertTrue(user.awaitUntil { nested.all { it.done } })
        assertTrue(user.awaitUntil { checkbox(screen, "Tag the commit")?.isChecked == true })
    }

    /** The check box of the checklist row that shows [text]. */
    private fun checkbox(screen: View, text: String): CheckBox? =
        (shown(screen, text)?.parent as View?)?.findViewById(R.id.checkbox)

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
