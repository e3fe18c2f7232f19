/*
 * Two Robolectric tests post another member's poll into channel "c1" on the server before the app
 * starts, open the general channel and tap a variant. The first test checks that the server counts
 * the vote and the poll shows one voter. The second taps two variants in quick succession and
 * checks that only the first reaches the server. The views, find and texts helpers flatten the
 * visible view tree, and click passes a tap up to the nearest ancestor with a listener.
 */
package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import teamserver.ChatArea
import teamserver.TeamServer

/** Voting in a poll: another member's poll in a channel; the member taps a variant, the server counts the vote and the poll shows it. */
@RunWith(RobolectricTestRunner::class)
class VoteInPollJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberVotesInAPoll() {
        val polls = ChatArea.of(server.data).polls
        // Variants keep their listed order, so voters[0] is Pizza's voter set and voters[1] is
        // Soup's.
        val message = polls.post("c1", server.data.members.last().id, "Lunch?", listOf("Pizza", "Soup"))
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        click(find(screen, ChatArea.GENERAL)!!)
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "Lunch?") != null && find(screen, "Soup") != null })

        click(find(screen, "Soup")!!)
        assertTrue(user.awaitUntil { server.data.me.id in polls.of(message.pollId!!)!!.voters[1] })
        // The poll counts the member among its voters.
        val oneVoter = user.app.resources.getQuantityString(R.plurals.participate_poll_people_postfix, 1, 1)
        assertTrue("the poll shows: ${texts(screen)}", user.awaitUntil { find(screen, oneVoter) != null })
    }

    @Test
    @Config(instrumentedPackages = ["aSecondTapInASingleChoicePollSendsNoSecondVote"]) // a sandbox of its own: the app registers its extensions once a process
    fun aSecondTapInASingleChoicePollSendsNoSecondVote() {
        val polls = ChatArea.of(server.data).polls
        val message = polls.post("c1", server.data.members.last().id, "Lunch?", listOf("Pizza", "Soup"))
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        click(find(screen, ChatArea.GENERAL)!!)
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "Lunch?") != null && find(screen, "Soup") != null })

        // The member taps Soup, then Pizza before the poll shows the vote: the poll takes one choice only
        click(find(screen, "Soup")!!)
        // Nothing is awaited between the taps, so the second lands while the first vote may still
        // be on its way.
        click(find(screen, "Pizza")!!)
        val poll = polls.of(message.pollId!!)!!
        assertTrue(user.awaitUntil { server.data.me.id in poll.voters[1] })
        val oneVoter = user.app.resources.getQuantityString(R.plurals.participate_poll_people_postfix, 1, 1)
        assertTrue("the poll shows: ${texts(screen)}", user.awaitUntil { find(screen, oneVoter) != null })
        // After the poll shows one voter, twenty rounds of awaiting plus a 50 ms sleep give a late
        // second vote about a second to reach the server before the check.
        repeat(20) { user.awaitUntil { true }; Thread.sleep(50) }
        assertFalse("the server counted the second tap too", server.data.me.id in poll.voters[0])
    }

    private fun click(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /**
     * The sequence is lazy, so find stops walking once it matches; a view that is not shown
     * contributes nothing, and neither do its children.
     */
    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
