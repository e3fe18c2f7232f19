package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** Adding a filter: in the project's issue list the user adds the status filter from the list of filters and picks a status in it. */
@RunWith(RobolectricTestRunner::class)
class AddIssueFilterJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserAddsTheStatusFilter() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        assertTrue(user.awaitUntil { issues.issues.all { shown(main.window.decorView, it.title) != null } })

        // The add chip lists the filters; the user picks the status filter, whose values open, and picks a status.
        assertTrue(user.awaitUntil { addChip(main)?.performClick() != null })
        assertTrue(user.awaitUntil { dialogText("Status")?.let { click(it) } != null })
        val status = issues.statuses[1]
        assertTrue(user.awaitUntil { dialogText(status.name)?.let { click(it) } != null })
        ShadowDialog.getLatestDialog().dismiss()

        // The list shows only the issues in that status.
        assertTrue(user.awaitUntil { issues.issues.all { (shown(main.window.decorView, it.title) != null) == (it.status == status) } })
    }

    /** The add chip, last after the filter chips (the list scrolls to it), or null while it is not shown. */
    private fun addChip(main: MainActivity): View? {
        val chips = main.findViewById<RecyclerView>(R.id.filtersList)?.takeIf { it.isShown } ?: return null
        chips.scrollToPosition((chips.adapter?.itemCount ?: 0) - 1)
        return (0 until chips.childCount).map(chips::getChildAt).firstOrNull { it is ImageView && it.hasOnClickListeners() }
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
