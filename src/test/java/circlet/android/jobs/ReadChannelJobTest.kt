package circlet.android.jobs

import android.view.View
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teamserver.ChatArea
import teamserver.TeamServer

/** Reading a channel: a channel with unread messages shows their count on the chats list and the chats tab; the member marks it read from its menu, and the server and both badges clear. */
@RunWith(RobolectricTestRunner::class)
class ReadChannelJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberMarksAChannelRead() {
        val user = AppUser()
        val main = user.openWithUnread(server)
        val screen = main.window.decorView

        // A long press on the channel opens its menu; the member marks it read
        generateSequence(find(screen, ChatArea.GENERAL) as View?) { it.parent as? View }.first { shadowOf(it).onLongClickListener != null }.performLongClick()
        val read = user.app.getString(R.string.chat_menu_mark_as_read)
        assertTrue(user.awaitUntil { dialogShows(read) != null })
        click(dialogShows(read)!!)

        assertTrue(user.awaitUntil { ChatArea.of(server.data).unread.isEmpty() })
        assertTrue("the chats list shows: ${texts(screen)}", user.awaitUntil { unreadCounts(main).isEmpty() && chatsBadge(main)?.isVisible != true })
    }
}
