package circlet.android.jobs

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.documents.ToolbarDocumentsSwitchView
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
 * The documents' folders: from a project's documents the user switches to the folders tab, opens the project's
 * book and a folder in it, and sees the documents that the server keeps there; back in the book, the user renames
 * the folder.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFoldersJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensAFolderOfTheProjectsDocuments() {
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

        // The user taps the switch's folders side; the folders tab lists the project's book.
        assertTrue(user.awaitUntil { main.findViewById<View>(R.id.switchView)?.isShown == true })
        val switch = main.findViewById<ToolbarDocumentsSwitchView>(R.id.switchView)
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, switch.documentsLabel.right + 1f, 1f, 0))
        val folders = { find(screen) { it.id == R.id.pathRecyclerView }?.parent as View? }
        assertTrue(user.awaitUntil { folders()?.let { shown(it, "Handbook") } != null })

        // The book's root folder lists the folder "Guides" first; the user opens it and sees the guide that it holds.
        click(shown(folders()!!, "Handbook")!!)
        assertTrue(user.awaitUntil { folders()?.let { shown(it, "Guides") } != null })
        click(shown(folders()!!, "Guides")!!)
        assertTrue(user.awaitUntil { folders()?.let { shown(it, "Onboarding guide") != null && shown(it, "Launch checklist") == null } == true })

        // Back in the book, a long tap on "Guides" offers its actions; the user renames it, and the server keeps the name.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(user.awaitUntil { folders()?.let { shown(it, "Launch checklist") } != null })
        generateSequence(shown(folders()!!, "Guides")) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        val rename = main.getString(R.string.title_rename)
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, rename) } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, rename)!!)
        val name = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) { v -> v is EditText } as EditText? } }
        assertTrue(user.awaitUntil { name() != null })
        name()!!.setText("Team guides")
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, rename)!!)
        assertTrue(user.awaitUntil { server.api.area<DocumentArea>().folders.folders.single().name == "Team guides" })
        assertTrue(user.awaitUntil { folders()?.let { shown(it, "Team guides") } != null })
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
