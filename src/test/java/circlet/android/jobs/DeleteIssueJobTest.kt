package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.IssueArea
import teamserver.TeamServer

/** Deleting an issue from its screen's menu: the server drops it and the project's issue list no longer shows it. */
@RunWith(RobolectricTestRunner::class)
class DeleteIssueJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserDeletesAnIssue() {
        val issues = server.api.area<IssueArea>()
        // The member's own issue, which they may delete.
        val issue = issues.issues.first { it.createdBy == server.api.data.me }
        val other = issues.issues.first { it != issue }
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        assertTrue(user.awaitUntil { shown(screen, issue.title) != null })
        click(shown(screen, issue.title)!!)
        assertTrue(user.awaitUntil { main.findViewById<TextView>(R.id.statusLabel)?.takeIf { it.isShown }?.text == issue.status.name })

        // The screen's menu offers deleting the issue once the member's edit rights are in (the status turns changeable then); the user opens it once (each tap opens a menu, and a second one
        // would come over the confirmation, its Delete in the place of the confirmation's) and confirms the deletion.
        val delete = main.getString(R.string.edit_issue_delete)
        val options = { toolbars(screen).firstOrNull { it.menu.findItem(R.id.menu_options)?.isVisible == true }?.menu }
        assertTrue(user.awaitUntil { options() != null && main.findViewById<View>(R.id.statusContainer).isEnabled })
        options()!!.performIdentifierAction(R.id.menu_options, 0)
        assertTrue(user.awaitUntil { dialogShows(delete) != null })
        click(dialogShows(delete)!!)
        val confirm = main.getString(R.string.issue_delete_confirm)
        assertTrue(user.awaitUntil { dialogShows(confirm) != null })
        click(dialogShows(confirm)!!)

        // The server archives the issue, and the list shows only the other one.
        assertTrue(user.awaitUntil { issue.archived })
        assertTrue(user.awaitUntil { shown(screen, issue.title) == null && shown(screen, other.title) != null })
    }

    private fun View.allViews(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).allViews() } } ?: emptySequence())

    private fun toolbars(view: View) = view.allViews().filterIsInstance<Toolbar>().filter { it.isShown }

    /** The visible text view in the latest dialog that shows [text], or null. */
    private fun dialogShows(text: String): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { shown(it, text) }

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
