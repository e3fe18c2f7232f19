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
import teamserver.IssueArea
import teamserver.TeamServer

/** Editing an issue: on the issue's screen the user picks another status; the server takes it and the screen shows it. */
@RunWith(RobolectricTestRunner::class)
class EditIssueJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserChangesAnIssuesStatus() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        val issue = issues.issues.first()
        assertTrue(user.awaitUntil { shown(main.window.decorView, issue.title) != null })
        click(shown(main.window.decorView, issue.title)!!)
        assertTrue(user.awaitUntil { main.findViewById<TextView>(R.id.statusLabel)?.takeIf { it.isShown }?.text == issue.status.name })

        // The status opens the list of the project's statuses; the user picks the resolved one.
        val fixed = issues.statuses.first { it.resolved }
        main.findViewById<View>(R.id.statusContainer).performClick()
        assertTrue(user.awaitUntil { shown(main.window.decorView, fixed.name)?.let { click(it) } != null })

        // The server takes the change, and the issue's screen shows the new status.
        assertTrue(user.awaitUntil { issue.status == fixed })
        assertTrue(user.awaitUntil { main.findViewById<TextView>(R.id.statusLabel)?.takeIf { it.isShown }?.text == fixed.name })
    }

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
