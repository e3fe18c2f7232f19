package circlet.android.jobs

import android.os.SystemClock
import android.view.MotionEvent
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

/** Moving an issue on the board: the user drags its card into the column of another status; the server takes both the status and the new place. */
@RunWith(RobolectricTestRunner::class)
class MoveIssueOnBoardJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserDragsAnIssueIntoAnotherColumn() {
        val issues = server.api.area<IssueArea>()
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        main.findNavControllerForActivity()!!.navigate(GotoanyDirections.boardSelection(issues.projectId))
        assertTrue(user.awaitUntil { shown(main.window.decorView, issues.boards.boardKey) != null })
        click(shown(main.window.decorView, issues.boards.boardKey)!!)
        val issue = issues.issues.first()
        val fixed = issues.statuses.first { it.resolved }
        assertTrue(user.awaitUntil { column(main, issue.status.name)?.let { shown(it, issue.title) } != null })

        // The finger goes down on the card, holds it, moves into the resolved status's column (the last) and lets go there.
        val board = main.findViewById<ViewGroup>(R.id.scrollView)
        val card = generateSequence(shown(column(main, issue.status.name)!!, issue.title)) { it.parent as? View }.first { it.isLongClickable }
        val at = IntArray(2).also { card.getLocationInWindow(it) }
        val origin = IntArray(2).also { board.getLocationInWindow(it) }
        val y = (at[1] - origin[1] + card.height / 2).toFloat()
        touch(board, MotionEvent.ACTION_DOWN, (at[0] - origin[0] + card.width / 2).toFloat(), y)
        assertTrue(card.performLongClick())
        val target = column(main, fixed.name)!!
        val x = (target.left + target.width / 2 - board.scrollX).toFloat()
        touch(board, MotionEvent.ACTION_MOVE, x, y)
        touch(board, MotionEvent.ACTION_UP, x, y)

        // The server takes the new status and puts the issue last on the board; the resolved column shows it.
        assertTrue(user.awaitUntil { issue.status == fixed && issues.boards.onBoard.last() == issue.id })
        assertTrue(user.awaitUntil { column(main, fixed.name)?.let { shown(it, issue.title) } != null })
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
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
