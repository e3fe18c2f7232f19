/*
 * Runs the app under Robolectric against a started TeamServer: the user signs in, starts the app,
 * waits for the general channel in the chats list, taps it, and checks that the welcome message
 * shows with its author's name and time drawn apart. The helpers walk only shown views, so both
 * the lookups and the texts dumped into failure messages skip hidden ones.
 */
package circlet.android.jobs

import android.graphics.Rect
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
import teamserver.ChatArea
import teamserver.TeamServer

/** Reading a channel: the member opens a channel from the chats list and reads its messages. */
@RunWith(RobolectricTestRunner::class)
class OpenChannelJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberOpensAChannelAndReadsItsMessages() {
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }

        // The tap goes to the nearest ancestor with a click listener, since the matched text view
        // may not take clicks itself; first throws if none does.
        generateSequence(find(screen, ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        assertTrue("the channel shows: ${texts(screen)}", user.awaitUntil { find(screen, ChatArea.WELCOME) != null })

        // The message row shows its author's name and its time apart.
        val row = generateSequence(find(screen, ChatArea.WELCOME) as View?) { it.parent as? View }.first { it.findViewById<View>(R.id.nameText) != null }
        val name = row.findViewById<TextView>(R.id.nameText)
        val time = row.findViewById<TextView>(R.id.statusText)
        // Positive widths are awaited because zero-width bounds never intersect, which would let
        // the overlap check pass before layout.
        assertTrue(user.awaitUntil { name.isShown && time.isShown && name.width > 0 && time.width > 0 })
        assertFalse("'${name.text}' and '${time.text}' overlap", bounds(name).intersect(bounds(time)))
    }

    /**
     * For a view at (10, 20) that is 100 wide and 30 high, this gives Rect(10, 20, 110, 50).
     */
    private fun bounds(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
