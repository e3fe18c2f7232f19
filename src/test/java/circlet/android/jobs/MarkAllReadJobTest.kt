package circlet.android.jobs

import android.view.View
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer

/** Marking all read: with unread messages counted on the chats list and the chats tab, the member long-presses the tab and marks all read; the server and both badges clear. */
@RunWith(RobolectricTestRunner::class)
class MarkAllReadJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberMarksAllRead() {
        val user = AppUser()
        val main = user.openWithUnread(server)

        main.findViewById<View>(R.id.bottom_chats).performLongClick()
        val all = user.app.getString(R.string.chat_menu_mark_all_as_read)
        assertTrue(user.awaitUntil { dialogShows(all) != null })
        click(dialogShows(all)!!)

        assertTrue(user.awaitUntil { ChatArea.of(server.data).unread.isEmpty() })
        assertTrue("the chats list shows: ${texts(main.window.decorView)}", user.awaitUntil { unreadCounts(main).isEmpty() && chatsBadge(main)?.isVisible != true })
    }
}
