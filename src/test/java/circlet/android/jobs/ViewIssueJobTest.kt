/*
 * A Robolectric test signs a user in against the team server, opens the main activity and
 * navigates straight to the project's issue list. It waits for the first issue's title to appear,
 * taps it, and checks the opened issue's status label and title. The shown helper searches the
 * view tree for visible text, and click passes the tap to the row that handles it.
 */
package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.IssueArea
import teamserver.TeamServer

/** Viewing an issue: from the project's issue list, the user opens an issue and sees its title and status. */
@RunWith(RobolectricTestRunner::class)
class ViewIssueJobTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own started server,
     * and stop closes it after the test.
     */
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensAnIssueAndSeesItsTitleAndStatus() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        // The project menu's Issues item (ProjectMenuIssues) opens the project's issue list so.
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.issueList(issues.projectId, false))
        // first() throws if the area holds no issues; shown then returns the first visible
        // TextView with this exact title in child order.
        val issue = issues.issues.first()
        assertTrue(user.awaitUntil { shown(main.window.decorView, issue.title) != null })

        click(shown(main.window.decorView, issue.title)!!)
        // The lambda is false while the label is absent or hidden, so awaitUntil keeps waiting
        // until the issue screen has replaced the list.
        assertTrue(user.awaitUntil { main.findViewById<TextView>(R.id.statusLabel)?.takeIf { it.isShown }?.text == issue.status.name })
        assertEquals(issue.title, main.findViewById<View>(R.id.issueEditDescriptionItem).findViewById<TextView>(R.id.title).text.toString())
    }

    /**
     * Depth-first in child order; a view that is not shown yields null at once, so a hidden
     * group's whole subtree is skipped.
     */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Climbs from the text view towards the root, because the click listener usually sits on an
     * ancestor row. The sequence ends at the first parent that is not a View, and first() throws
     * if no ancestor has a listener.
     */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
