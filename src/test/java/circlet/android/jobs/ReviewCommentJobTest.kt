package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import teamserver.ChatArea
import teamserver.ProjectArea
import teamserver.TeamServer

/** A comment written in a code review's timeline: the server keeps it in the review's feed and the timeline shows it. */
@RunWith(RobolectricTestRunner::class)
class ReviewCommentJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserCommentsInAReviewsTimeline() {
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
        assertTrue(user.awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "Code Reviews") } != null })
        click(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Code Reviews")!!)
        val area = server.api.area<ProjectArea>()
        val review = area.reviews.first { it.projectId == "p1" }
        // The review list scrolls below its bar: the user scrolls down to the review.
        assertTrue(user.awaitUntil { shown(screen, review.title) ?: null.also { main.findViewById<RecyclerView>(R.id.codeReviews).scrollBy(0, 200) } != null })
        click(shown(screen, review.title)!!)
        assertTrue(user.awaitUntil { shown(screen, "DEMO-CR-1") != null })
        click(shown(screen, main.getString(R.string.code_review_tab_timeline))!!)
        assertTrue(user.awaitUntil { shown(screen, review.description) != null })

        // The user writes a comment in the timeline's input and sends it.
        views(screen).filterIsInstance<EditText>().first { it.id == R.id.inputEditText }.setText("Looks good to me")
        val send = views(screen).filterIsInstance<ImageView>().first { it.id == R.id.emojiIcon }
        assertTrue(user.awaitUntil { send.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && send.imageTintList == null })
        send.performClick()

        // The server keeps it in the review's feed, as the user's, and the timeline shows it.
        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.text == "Looks good to me" } })
        val comment = chat.messages.first { it.text == "Looks good to me" }
        assertEquals(area.channels.channelId(review), comment.channelId)
        assertEquals(server.data.me.id, comment.authorId)
        // The timeline shows it, below the description (the user scrolls down to it).
        assertTrue(user.awaitUntil {
            shown(screen, "Looks good to me") != null || false.also { views(screen).filterIsInstance<RecyclerView>().toList().forEach { it.scrollBy(0, 300) } }
        })
    }

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }

    /** The visible text view under [view] that shows [text], or null (not an input). */
    private fun shown(view: View, text: String): View? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
