package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** A sub-issue: from an issue the user opens its sub-items and links another issue there; the server keeps it and the sub-items list it. */
@RunWith(RobolectricTestRunner::class)
class SubIssueJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserLinksAnIssueAsASubItem() {
        val issues = server.api.area<IssueArea>()
        // The member's own issue, which they may edit, and another issue of the project.
        val issue = issues.issues.first { it.createdBy == server.api.data.me }
        val sub = issues.issues.first { it != issue }
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        assertTrue(user.awaitUntil { shown(main.window.decorView, issue.title) != null })
        click(shown(main.window.decorView, issue.title)!!)

        // The issue has no sub-items yet: the user opens them, and from their sheet picks an existing issue.
        assertTrue(user.awaitUntil { main.findViewById<View>(R.id.noSubItemsView)?.takeIf { it.isShown && it.hasOnClickListeners() }?.performClick() != null })
        assertTrue(user.awaitUntil { dialogs().firstNotNullOfOrNull { it.findViewById<View>(R.id.firstText)?.takeIf(View::isShown) }?.let { click(it) } != null })
        assertTrue(user.awaitUntil { dialogs().firstOrNull()?.let { shown(it, sub.title) }?.let { click(it) } != null })

        // The server keeps the other issue as a sub-item of this one; the sheet's row shows its title after its status icon.
        assertTrue(user.awaitUntil { issues.subItems.of(issue.id).map { it.issueId } == listOf(sub.id) })
        assertTrue(user.awaitUntil { dialogs().any { d -> shown(d) { it.endsWith(" " + sub.title) } != null } })
    }

    /** The shown dialogs' windows, the top one first. */
    private fun dialogs(): List<View> = ShadowDialog.getShownDialogs().asReversed().mapNotNull { it.window?.decorView }

    private fun shown(view: View, text: String): View? = shown(view) { it == text }

    private fun shown(view: View, text: (String) -> Boolean): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { text(it.text.toString()) }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
