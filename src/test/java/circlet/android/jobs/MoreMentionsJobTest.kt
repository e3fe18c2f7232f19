package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Instant

/** More mentions than one page: the member opens their mentions, sees the latest, and scrolls down to the earliest, which the next page brings. */
@RunWith(RobolectricTestRunner::class)
class MoreMentionsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberScrollsToEarlierMentions() {
        // Twelve messages that mention the member, an hour apart: more than the ten of a page.
        val start = Instant.parse("2026-12-01T10:00:00Z").toEpochMilli()
        (1..12).forEach { n ->
            ChatArea.of(server.data).messages += ChatArea.Message("mention$n", "c1", server.data.members.last().id,
                "Question $n for you, @${server.data.me.username}", start + n * 3_600_000L)
        }
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        views(screen).first { it.id == R.id.mentionBtn }.performClick()

        // The latest mention is listed first; scrolled down, the list takes in the next page and shows the earliest.
        assertTrue(user.awaitUntil { texts(screen).any { "Question 12 for you" in it } })
        val list = views(screen).filterIsInstance<RecyclerView>().first { it.id == R.id.messages }
        assertTrue(user.awaitUntil { texts(screen).any { "Question 1 for you" in it }.also { if (!it) list.scrollBy(0, 500) } })
    }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
