package circlet.android.jobs

import android.widget.EditText
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer

/** Replying in a thread: the member starts a thread on a message from its menu and replies there; the reply reaches the server in the message's thread and shows under the message. */
@RunWith(RobolectricTestRunner::class)
class ReplyInThreadJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberRepliesInAThread() {
        val user = AppUser()
        val main = user.openChannel(server)
        val screen = main.window.decorView
        user.messageMenu(screen, ChatArea.WELCOME, user.app.getString(R.string.start_thread))

        // The thread opens with the message at its top; the member replies in its input
        val chat = ChatArea.of(server.data)
        val shown = { main.chatScreen("thread/c1/msg1")?.takeIf { thread -> find(thread, ChatArea.WELCOME) != null && views(thread).any { it.id == R.id.emojiIcon && it.tag != null } } }
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { shown() != null })
        val thread = shown()!!
        views(thread).filterIsInstance<EditText>().first { it.id == R.id.inputEditText }.setText("Thanks, glad to be here")
        // The input's button names its state in its tag
        val send = views(thread).first { it.id == R.id.emojiIcon }
        assertTrue(user.awaitUntil { send.tag == "SEND_ACTIVE" })
        send.performClick()

        assertTrue(user.awaitUntil { chat.messages.any { it.text == "Thanks, glad to be here" } })
        assertEquals(chat.channels.last().id, chat.messages.last().channelId)
        assertTrue("the thread shows: ${texts(thread)}", user.awaitUntil { find(thread, "Thanks, glad to be here") != null })
    }
}
