package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.ui.main.MainActivity
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract.ProjectSelectionMode
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.IssueArea
import teamserver.TeamServer

/** Creating an issue: the new-issue screen of a chosen project, a title typed, saved; the server keeps it. */
@RunWith(RobolectricTestRunner::class)
class CreateIssueJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserCreatesAnIssueAndTheServerKeepsIt() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        // A new issue starts with the choice of its project (as the main screen's New issue and a to-do's Create issue do).
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.projectSelection(ProjectSelectionMode.ISSUE_CREATION))
        assertTrue(user.awaitUntil { shown(main.window.decorView, "Demo") != null })
        // The picker lists the projects below its bar, where the user reads them.
        val demo = shown(main.window.decorView, "Demo")!!
        val bar = generateSequence(demo) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.appBar) }
        assertTrue(top(demo) >= top(bar) + bar.height)
        click(demo)

        val title = "Crash when the screen rotates"
        // The new issue starts in the project's default status.
        assertTrue(user.awaitUntil { main.findViewById<TextView>(R.id.statusLabel)?.takeIf { it.isShown }?.text == issues.statuses.first().name })
        main.findViewById<View>(R.id.issueEditDescriptionItem).findViewById<TextView>(R.id.title).text = title
        assertTrue(user.awaitUntil { main.findViewById<View>(R.id.menu_save)?.isShown == true })
        main.findViewById<View>(R.id.menu_save).performClick()
        // The server keeps the new issue in the chosen project, created by the member.
        assertTrue(user.awaitUntil { issues.issues.any { it.title == title && it.createdBy == server.api.data.me && it.status == issues.statuses.first() } })
    }

    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun top(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
