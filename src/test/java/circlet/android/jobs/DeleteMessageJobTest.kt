/*
 * Drives the app as a signed-in member through deleting their own chat message against a
 * TeamServer started per test and closed after it. Before the test a message is put into the
 * server's chat data; the test then opens its channel, picks delete from the message's menu and
 * confirms with OK. The final check waits first on the server's messages and then on the screen.
 */
package circlet.android.jobs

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

/** Deleting a message: the member deletes their message from its menu; the server removes it and the chat no longer shows it. */
@RunWith(RobolectricTestRunner::class)
class DeleteMessageJobTest {
    private val server = TeamServer().start()
    private val chat = ChatArea.of(server.data)
    private val user = AppUser()

    @Before
    fun postMessage() {
        // The author is server.data.me, the signed-in member, and the id msg2 is what
        // assertDeleted waits to see gone.
        chat.messages += ChatArea.Message("msg2", "c1", server.data.me.id, "Wrong channel, sorry", Instant.parse("2026-12-01T10:00:00Z").toEpochMilli())
    }

    @After
    fun stop() = server.close()

    @Test
    fun theMemberDeletesTheirMessageFromItsMenu() {
        val screen = user.openChannel(server, "Wrong channel, sorry").window.decorView
        user.messageMenu(screen, "Wrong channel, sorry", user.app.getString(R.string.chat_menu_delete))
        // The member confirms
        assertTrue(user.awaitUntil { dialogShows(user.app.getString(android.R.string.ok)) != null })
        click(dialogShows(user.app.getString(android.R.string.ok))!!)
        assertDeleted(screen)
    }

    private fun assertDeleted(screen: android.view.View) {
        assertTrue(user.awaitUntil { chat.messages.none { it.id == "msg2" } })
        // The channel must still show ChatArea.WELCOME, so a blank or unloaded channel cannot
        // pass; on timeout the failure message lists the channel's texts.
        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, "Wrong channel, sorry") == null && find(screen, ChatArea.WELCOME) != null })
    }
}
