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
import teamserver.DocumentArea
import teamserver.TeamServer

/**
 * Deleting a document: in a project's documents list the user long-taps a document and deletes it; the
 * server archives it and the list no longer shows it.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteDocumentJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserDeletesAProjectDocument() {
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

        // A long tap offers the document's actions; the user deletes it.
        generateSequence(shown(screen, "Release notes")) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        val delete = main.getString(R.string.documents_tree_archive)
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, delete) } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, delete)!!)

        assertTrue(user.awaitUntil { server.api.area<DocumentArea>().documents.single { it.title == "Release notes" }.archived })
        assertTrue(user.awaitUntil { shown(screen, "Release notes") == null && shown(screen, "Onboarding guide") != null })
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
