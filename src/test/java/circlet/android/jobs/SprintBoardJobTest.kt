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

/** A board's sprint: on the board the user picks another sprint from its title and sees that sprint's issues, not the whole board's. */
@RunWith(RobolectricTestRunner::class)
class SprintBoardJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensAnotherSprintAndSeesItsIssues() {
        val issues = server.api.area<IssueArea>()
        val boards = issues.boards
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.boardSelection(issues.projectId))
        assertTrue(user.awaitUntil { shown(main.window.decorView, boards.boardKey) != null })
        click(shown(main.window.decorView, boards.boardKey)!!)
        // The board opens on its current sprint, whose name the title shows; a tap on it lists the board's sprints.
        assertTrue(user.awaitUntil { board(main)?.let { b -> issues.issues.all { shown(b, it.title) != null } } == true })
        click(shown(main.window.decorView, boards.sprintName)!!)
        // Each row names its sprint and the sprint's dates.
        assertTrue(user.awaitUntil { dialogText { it.startsWith(boards.nextSprintName + ",") }?.let { click(it) } != null })

        // The board shows the planned sprint's issues and no other.
        assertTrue(user.awaitUntil {
            shown(main.window.decorView, boards.nextSprintName) != null &&
                board(main)?.let { b -> issues.issues.all { (shown(b, it.title) != null) == (it.id in boards.onNextSprint) } } == true
        })
    }

    /** The board's columns, or null while they are not shown. */
    private fun board(main: MainActivity): View? = main.findViewById<ViewGroup>(R.id.scrollView)?.takeIf { it.isShown }

    /** The view in the dialog on top whose text [text] holds for, or null. */
    private fun dialogText(text: (String) -> Boolean): View? =
        ShadowDialog.getShownDialogs().asReversed().firstNotNullOfOrNull { it.window?.decorView?.let { d -> shown(d, text) } }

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
