package circlet.android.jobs

import android.widget.EditText
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Instant

/** Editing a message: the member edits their message from its menu; the server keeps the new text and the chat shows it. */
@RunWith(RobolectricTestRunner::class)
class EditMessageJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberEditsTheirMessage() {
        val chat = ChatArea.of(server.data)
        chat.messages += ChatArea.Message("msg2", "c1", server.data.me.id, "See you at 10", Instant.parse("2026-12-01T10:00:00Z").toEpochMilli())
        val user = AppUser()
        val screen = user.openChannel(server, "See you at 10").window.decorView

        user.messageMenu(screen, "See you at 10", user.app.getString(R.string.chat_menu_edit))
        // The input takes the message's text to edit; the member changes it and confirms with the input's button.
        val input = { views(screen).filterIsInstance<EditText>().first { it.id == R.id.inputEditText } }
        assertTrue(user.awaitUntil { input().text.toString() == "See you at 10" })
        input().setText("See you at 11")
        val button = views(screen).first { it.id == R.id.emojiIcon }
        // The button names its state in its tag
        assertTrue(user.awaitUntil { button.tag == "EDIT" })
        button.performClick()

        assertTrue(user.awaitUntil { chat.messages.single { it.id == "msg2" }.text == "See you at 11" })
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "See you at 11") != null && find(screen, "See you at 10") == null })
    }
}
