/*
 * Signs a user in against a TeamServer started for each test and closed after it, then starts the
 * app. It waits until the general channel's name is among the texts of the visible text views. The
 * assertion message lists those texts, so a failure shows what the screen held.
 */
package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer

/** Browsing chats: after sign-in, the main screen's chats list shows the member's channels. */
@RunWith(RobolectricTestRunner::class)
class BrowseChatsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSeesTheirChannelsInTheChatsList() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()

        val shown = user.awaitUntil { ChatArea.GENERAL in texts(main.window.decorView) }
        assertTrue("the chats list shows: ${texts(main.window.decorView)}", shown)
    }

    /**
     * Collects texts depth-first in tree order; a hidden view adds nothing from its subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
