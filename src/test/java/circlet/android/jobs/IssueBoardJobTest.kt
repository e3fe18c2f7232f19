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

/** An issue board: from the project's boards the user opens one and sees each issue in the column of its status. */
@RunWith(RobolectricTestRunner::class)
class IssueBoardJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensTheBoardAndSeesItsIssuesInTheirColumns() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        // The project menu's Issue boards item (ProjectMenuIssueBoards) opens the project's boards so.
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.boardSelection(issues.projectId))
        // The list names each board by its key.
        assertTrue(user.awaitUntil { shown(main.window.decorView, issues.boards.boardKey) != null })
        click(shown(main.window.decorView, issues.boards.boardKey)!!)

        // Each column, headed by its status, shows the issues in that status.
        assertTrue(user.awaitUntil { issues.issues.all { issue -> column(main, issue.status.name)?.let { shown(it, issue.title) } != null } })
    }

    /** The board's column headed [name], or null. */
    private fun column(main: MainActivity, name: String): View? {
        val columns = main.findViewById<ViewGroup>(R.id.scrollView)?.takeIf { it.isShown } ?: return null
        return generateSequence(shown(columns, name)) { it.parent as? View }.firstOrNull { it.findViewById<View>(R.id.recyclerView) != null }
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
