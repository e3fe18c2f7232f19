/*
 * Drives the app as a signed-in user through scheduling a message: it opens the general channel,
 * types text, long-presses the send button and taps the first selectable option on the scheduling
 * sheet. It then checks the test server's scheduled area for an entry with that text, channel "c1"
 * and a time after now. The private helpers walk only shown views, depth-first, and fragments
 * including nested child managers. Lookups are wrapped in lambdas, so each call reads the view
 * tree as it is at that moment.
 */
package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.chat.scheduledMessageOptionsMenu.ScheduledMessageOptionsFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teamserver.ChatArea
import teamserver.ScheduledArea
import teamserver.TeamServer

/** Scheduling a message: the member types a message in a channel and, from a long press on the send button, schedules it for later. */
@RunWith(RobolectricTestRunner::class)
class ScheduleMessageJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSchedulesAMessageFromTheSendButton() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        val screen = main.window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        // The text view itself may have no listener, so the nearest ancestor with one takes the
        // tap; first throws if no ancestor has one.
        generateSequence(find(screen, ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen, ChatArea.WELCOME) != null }

        // A long press on the send button offers the times to schedule the typed message for; the member picks the first
        views(screen).filterIsInstance<EditText>().first { it.id == R.id.inputEditText }.setText("Lunch at noon")
        val send = views(screen).filterIsInstance<ImageView>().first { it.id == R.id.emojiIcon }
        // The send icon, untinted, shows that the typed text has registered; this wait's result is
        // not asserted.
        user.awaitUntil { send.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && send.imageTintList == null }
        send.performLongClick()
        val sheet = { shownFragment<ScheduledMessageOptionsFragment>(main)?.getBottomSheetView() }
        // An option is taken to be a title whose parent has a click listener; the first in
        // depth-first order is picked.
        val option = { sheet()?.let { views(it).firstOrNull { v -> v.id == R.id.title && (v.parent as? View)?.hasOnClickListeners() == true } } }
        assertTrue(user.awaitUntil { option() != null })
        (option()!!.parent as View).performClick()

        val scheduled = server.api.area<ScheduledArea>().scheduled
        // The postpone time must lie after now, so an entry at or before the check fails it.
        assertTrue(user.awaitUntil { scheduled.any { it.text == "Lunch at noon" && it.channelId == "c1" && it.postpone > System.currentTimeMillis() } })
    }

    private inline fun <reified F : Fragment> shownFragment(activity: Activity): F? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null }

    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    /**
     * Inputs are skipped, so typed text never matches as shown text.
     */
    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun views(view: View): Sequence<View> = when {
        // Hidden subtrees are pruned, so id lookups only reach on-screen views.
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
