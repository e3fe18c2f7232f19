package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.codeblock.DiscussionCounterDrawable
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import teamserver.ProjectArea
import teamserver.TeamServer

/**
 * A comment on a line of a code review's diff: the line's sheet starts a discussion, which the server keeps; the line counts
 * it, and tapped, shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewLineCommentJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserCommentsOnALineOfTheDiff() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo")?.id == R.id.projectSelectionView })

        main.findViewById<View>(R.id.openProjectMenu).performClick()
        assertTrue(user.awaitUntil { dialogShows("Code Reviews") != null })
        click(dialogShows("Code Reviews")!!)
        val area = server.api.area<ProjectArea>()
        val review = area.reviews.first { it.projectId == "p1" }
        // The review list scrolls below its bar: the user scrolls down to the review.
        assertTrue(user.awaitUntil { shown(screen, review.title) ?: null.also { main.findViewById<RecyclerView>(R.id.codeReviews).scrollBy(0, 200) } != null })
        click(shown(screen, review.title)!!)
        assertTrue(user.awaitUntil { shown(screen, "DEMO-CR-1") != null })
        click(shown(screen, main.getString(R.string.code_review_tab_changes))!!)

        // The user taps the number of the diff's last line; its sheet offers to add a comment.
        val change = area.changes.changes.getValue(review.id).single()
        val lastLine = change.new.lines().last()
        assertTrue(user.awaitUntil { shown(screen, lastLine)?.id == R.id.line_body })
        lineNumbers(screen, lastLine)!!.getChildAt(0).performClick()
        val addComment = main.getString(R.string.code_review_add_comment)
        assertTrue(user.awaitUntil { dialogShows(addComment) != null })
        click(dialogShows(addComment)!!)

        // The comment box opens; the user writes and sends.
        val box = { views(screen).firstOrNull { it.id == R.id.inputContainer }?.let { views(it) }.orEmpty() }
        val input = { box().filterIsInstance<EditText>().firstOrNull { it.id == R.id.inputEditText } }
        assertTrue(user.awaitUntil { input() != null })
        input()!!.setText("Say which workspace")
        val send = { box().filterIsInstance<ImageView>().firstOrNull { it.id == R.id.emojiIcon } }
        assertTrue(user.awaitUntil { send()?.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && send()?.imageTintList == null })
        send()!!.performClick()

        // The server keeps the discussion on that line, and the diff shows it there.
        assertTrue(user.awaitUntil { area.changes.discussions.any { it.text == "Say which workspace" } })
        val discussion = area.changes.discussions.single()
        assertEquals(change.path, discussion.path)
        assertEquals(change.new.lines().lastIndex, discussion.line)
        // The line's number turns into the count of its discussions; tapped, the line shows its discussion.
        assertTrue(user.awaitUntil { lineNumbers(screen, lastLine)?.findViewById<View>(R.id.line_number_right)?.background is DiscussionCounterDrawable })
        lineNumbers(screen, lastLine)!!.getChildAt(0).performClick()
        assertTrue(user.awaitUntil {
            shown(screen, "Say which workspace") != null || false.also { views(screen).filterIsInstance<RecyclerView>().toList().forEach { it.scrollBy(0, 300) } }
        })
    }

    /** The row of line numbers beside the visible code line that shows [text], or null. */
    private fun lineNumbers(screen: View, text: String): ViewGroup? {
        val row = generateSequence(shown(screen, text) ?: return null) { it.parent as? View }.first { (it.parent as? View)?.id == R.id.codeTableView }
        val table = row.parent as ViewGroup
        val numbers = generateSequence(table as View) { it.parent as? View }.firstNotNullOf { it.findViewById<ViewGroup>(R.id.stickyColumn) }
        return numbers.getChildAt(table.indexOfChild(row)) as ViewGroup?
    }

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }

    /** The visible text view under [view] that shows [text], or null (not an input). */
    private fun shown(view: View, text: String): View? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    /** The visible text view in the latest dialog that shows [text], or null. */
    private fun dialogShows(text: String): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { shown(it, text) }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
