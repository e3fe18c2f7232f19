package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teamserver.ChatArea
import teamserver.TeamServer

/** Sending a message: the member types in a channel's input and sends; the server stores it and the chat shows it. */
@RunWith(RobolectricTestRunner::class)
class SendMessageJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSendsAMessageToAChannel() {
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        generateSequence(find(screen, ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen, ChatArea.WELCOME) != null }

        // The input's binding names its text field and send button by the ids that the layout pins for them.
        views(screen).filterIsInstance<EditText>().first { it.id == R.id.inputEditText }.setText("Hello, team")
        val send = views(screen).filterIsInstance<ImageView>().first { it.id == R.id.emojiIcon }
        // With text in the input, the button turns into sending: the send icon in its own colours (muted while there is nothing to send).
        user.awaitUntil { send.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && send.imageTintList == null }
        send.performClick()

        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.text == "Hello, team" } })
        assertEquals(server.data.me.id, chat.messages.last().authorId)
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "Hello, team") != null })
    }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
