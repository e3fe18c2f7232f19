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

/** Filtering issues: in the project's issue list the user picks a status in the status filter; only the issues in it stay. */
@RunWith(RobolectricTestRunner::class)
class FilterIssuesJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserFiltersTheIssuesByStatus() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        assertTrue(user.awaitUntil { issues.issues.all { shown(main.window.decorView, it.title) != null } })

        // The list's status chip (no status chosen yet) opens the project's statuses; the user picks one.
        val status = issues.statuses[1]
        val chip = main.getString(R.string.statuses_empty)
        assertTrue(user.awaitUntil { shown(main.window.decorView, chip)?.let { click(it) } != null })
        assertTrue(user.awaitUntil { dialogText(status.name)?.let { click(it) } != null })
        // The user closes the sheet of statuses.
        ShadowDialog.getLatestDialog().dismiss()

        // The server finds the issues in that status; the list shows them and no other.
        assertTrue(user.awaitUntil { issues.issues.all { (shown(main.window.decorView, it.title) != null) == (it.status == status) } })
    }

    /** The view that shows [text] in the dialog on top, or null. */
    private fun dialogText(text: String): View? =
        ShadowDialog.getShownDialogs().asReversed().firstNotNullOfOrNull { it.window?.decorView?.let { d -> shown(d, text) } }

    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
