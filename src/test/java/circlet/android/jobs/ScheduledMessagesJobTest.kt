package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.scheduledMessages.ScheduledMessagesFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.ScheduledArea
import teamserver.TeamServer

/** Scheduled messages: the member opens a channel's scheduled messages from the chat and sees the ones the server keeps. */
@RunWith(RobolectricTestRunner::class)
class ScheduledMessagesJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSeesAChannelsScheduledMessages() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(main.window.decorView, ChatArea.GENERAL) != null }
        generateSequence(find(main.window.decorView, ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(main.window.decorView, ChatArea.WELCOME) != null }

        // The chat shows its scheduled-messages icon while the channel has scheduled messages, live once they are loaded; it opens their list
        assertTrue(user.awaitUntil { views(main.window.decorView).any { it.id == R.id.divider4 && it.hasOnClickListeners() } })
        views(main.window.decorView).first { it.id == R.id.divider4 }.performClick()
        val list = { shown<ScheduledMessagesFragment>(main) }
        val seen = user.awaitUntil { list()?.let { find(it, ScheduledArea.REMINDER) != null } == true }
        assertTrue("the scheduled messages screen shows: ${list()?.let { texts(it) }}", seen)
    }

    /** The view of the screen of type [F] that the activity shows, if any. */
    private inline fun <reified F : Fragment> shown(activity: Activity): View? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null }?.view

    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
