package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowDialog
import teamserver.DocumentArea
import teamserver.TeamServer

/**
 * Editing a document: in a project's documents list the user long-taps a document, renames it, and the
 * list shows the new name that the server stored.
 */
@RunWith(RobolectricTestRunner::class)
class RenameDocumentJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserRenamesAProjectDocument() {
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
        assertTrue(user.awaitUntil { shown(screen, "Release notes") != null })

        // A long tap offers the document's actions; the user renames it.
        generateSequence(shown(screen, "Release notes")) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        val rename = main.getString(R.string.title_rename)
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, rename) } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, rename)!!)
        val name = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) { v -> v is EditText } as EditText? } }
        assertTrue(user.awaitUntil { name() != null })
        name()!!.setText("Release notes 1.0")
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, rename)!!)

        assertTrue(user.awaitUntil { server.api.area<DocumentArea>().documents.any { it.title == "Release notes 1.0" } })
        assertTrue(user.awaitUntil { shown(screen, "Release notes 1.0") != null })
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
