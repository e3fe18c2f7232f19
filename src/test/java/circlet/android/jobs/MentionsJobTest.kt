/*
 * Seeds a message that mentions the signed-in member straight into the server's chat data before
 * the app signs in, so it is already there when the app first loads chats. The test then starts
 * the app, waits for the general channel, taps the mentions button and polls the visible text
 * until the mention shows. The helpers walk only the shown view tree: views yields visible views
 * depth first, and find and texts filter that sequence. screens feeds the failure message by
 * listing every fragment, including nested ones, with whether its view is shown.
 */
package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Instant

/** Reading mentions: another member mentions the member in a channel; the member opens their mentions from the chats list and reads it. */
@RunWith(RobolectricTestRunner::class)
class MentionsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberReadsAMessageThatMentionsThem() {
        val mention = "The plan is ready for your review, @${server.data.me.username}"
        // Written before signIn and startApp; the sender is the last of the server's members, and
        // the text carries the member's own username after an at sign.
        ChatArea.of(server.data).messages += ChatArea.Message("msg2", "c1", server.data.members.last().id, mention, Instant.parse("2026-12-01T10:00:00Z").toEpochMilli())
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        val screen = main.window.decorView
        // This wait's result is not asserted; the later assertion catches any timeout.
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }

        // first throws when no visible view has this id.
        views(screen).first { it.id == R.id.mentionBtn }.performClick()

        val read = user.awaitUntil { texts(screen).any { "The plan is ready for your review" in it } }
        assertTrue("the mentions show: ${texts(screen)} in ${screens((main as FragmentActivity).supportFragmentManager)}", read)
    }

    private fun screens(manager: FragmentManager): List<String> =
        manager.fragments.flatMap { listOf("${it.javaClass.simpleName}:${it.view?.isShown}") + screens(it.childFragmentManager) }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        // isShown is false for a view inside a hidden ancestor, so a whole hidden subtree is
        // pruned at its root.
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
