package circlet.android.jobs

import android.widget.EditText
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Instant

/** Deleting a message in edit mode: the member empties their message's text and deletes it with the input's button; the server removes it and the chat no longer shows it. */
@RunWith(RobolectricTestRunner::class)
class DeleteEditedMessageJobTest {
    private val server = TeamServer().start()
    private val chat = ChatArea.of(server.data)
    private val user = AppUser()

    @Before
    fun postMessage() {
        chat.messages += ChatArea.Message("msg2", "c1", server.data.me.id, "Wrong channel, sorry", Instant.parse("2026-12-01T10:00:00Z").toEpochMilli())
    }

    @After
    fun stop() = server.close()

    @Test
    fun theMemberDeletesTheirMessageInEditMode() {
        val screen = user.openChannel(server, "Wrong channel, sorry").window.decorView
        user.messageMenu(screen, "Wrong channel, sorry", user.app.getString(R.string.chat_menu_edit))
        // With the text emptied, the input's button deletes the message; the member confirms
        val input = { views(screen).filterIsInstance<EditText>().first { it.id == R.id.inputEditText } }
        assertTrue(user.awaitUntil { input().text.toString() == "Wrong channel, sorry" })
        input().setText("")
        val confirm = user.app.getString(R.string.delete_message_confirmation_delete)
        val button = views(screen).first { it.id == R.id.emojiIcon }
        // The button names its state in its tag
        assertTrue(user.awaitUntil { button.tag == "DELETE" })
        button.performClick()
        assertTrue(user.awaitUntil { dialogShows(confirm) != null })
        click(dialogShows(confirm)!!)
        assertDeleted(screen)
    }

    private fun assertDeleted(screen: android.view.View) {
        assertTrue(user.awaitUntil { chat.messages.none { it.id == "msg2" } })
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "Wrong channel, sorry") == null && find(screen, ChatArea.WELCOME) != null })
    }
}
