package circlet.android.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.chatInfo.ChannelInfoFragment
import circlet.android.ui.channelMedia.ChannelMediaFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import teamserver.ChatArea
import teamserver.ChatInfoArea
import teamserver.TeamServer

/** A channel's media: the member opens a channel, its info, then its media, and sees the files shared in it. */
@RunWith(RobolectricTestRunner::class)
class ChannelMediaJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSeesTheFilesSharedInAChannel() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }

        // The channel's header opens its info
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        val info = { shown<ChannelInfoFragment>(main) }
        user.awaitUntil { info()?.findViewById<View>(R.id.channelMediaMenuItem)?.isShown == true }
        info()!!.findViewById<View>(R.id.channelMediaMenuItem).performClick()

        // The documents tab lists the files attached to the channel's messages
        val media = { shown<ChannelMediaFragment>(main) }
        user.awaitUntil { media()?.let { find(it, main.getString(R.string.title_channel_media_docs)) } != null }
        generateSequence(find(media()!!, main.getString(R.string.title_channel_media_docs)) as View?) { it.parent as? View }.first { it.isClickable }.performClick()
        val listed = user.awaitUntil { media()?.let { views(it).filterIsInstance<TextView>().any { text -> ChatInfoArea.HANDBOOK in text.text.toString() } } == true }
        assertTrue("the media show: ${media()?.let { texts(it) }}", listed)
    }

    // Robolectric keeps a class's cases in one sandbox, the app's sign-in with it; a package of its own to instrument gives this case a fresh one
    @Test @Config(instrumentedPackages = ["circlet.android.jobs.links"])
    fun theMemberOpensALinkSharedInAChannel() {
        // A message in "general" holds a link; the member taps it on the media's links tab and the browser opens it as written
        val link = "https://example.com/Docs/Guide?Token=AbC"
        val chat = ChatArea.of(server.data)
        chat.messages += ChatArea.Message(chat.nextMessageId(), "c1", server.data.me.id, "The guide: $link", chat.messages.last().time + 1)
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        val info = { shown<ChannelInfoFragment>(main) }
        user.awaitUntil { info()?.findViewById<View>(R.id.channelMediaMenuItem)?.isShown == true }
        info()!!.findViewById<View>(R.id.channelMediaMenuItem).performClick()

        val media = { shown<ChannelMediaFragment>(main) }
        user.awaitUntil { media()?.let { find(it, main.getString(R.string.title_channel_media_links)) } != null }
        generateSequence(find(media()!!, main.getString(R.string.title_channel_media_links)) as View?) { it.parent as? View }.first { it.isClickable }.performClick()
        assertTrue("the media show: ${media()?.let { texts(it) }}", user.awaitUntil { media()?.let { find(it, link) } != null })
        generateSequence(find(media()!!, link) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val opened = generateSequence { user.awaitStartedActivity() }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals(link, opened?.dataString)
    }

    /** The screen the member sees: the view of the main navigation's current destination. */
    private fun screen(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment?.view ?: activity.window.decorView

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
