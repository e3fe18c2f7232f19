package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.chatInfo.ChannelInfoFragment
import circlet.android.ui.chatInfo.edit.EditChannelInfoFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import teamserver.ChatArea
import teamserver.TeamServer

/** A channel's info: the member opens a channel, then its info, and sees its name and its number of members. */
@RunWith(RobolectricTestRunner::class)
class ChannelInfoJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSeesAChannelsInfo() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }

        // The channel's header opens its info
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        val info = { shown<ChannelInfoFragment>(main) }
        // Its name, and its number of members as the server counts them
        val count = server.data.members.size.toString()
        val seen = user.awaitUntil {
            info()?.let { find(it, ChatArea.GENERAL) != null && find(it.findViewById(R.id.membersMenuItem), count) != null } == true
        }
        assertTrue("the info shows: ${info()?.let { texts(it) }}", seen)
    }

    // In a sandbox of its own (a package instrumented that holds no class makes its key differ): the app sets itself up once a process
    @Test
    @Config(instrumentedPackages = ["circlet.android.jobs.sandbox"])
    fun theMemberEditsAChannelsDescription() {
        // The member edits the channel's info: types a letter after its name and erases it, writes a new description and taps Done; only the description changes
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        assertTrue(user.awaitUntil { shown<ChannelInfoFragment>(main)?.findViewById<View>(R.id.headerButton)?.isShown == true })
        shown<ChannelInfoFragment>(main)!!.findViewById<View>(R.id.headerButton).performClick()

        val field = { id: Int -> shown<EditChannelInfoFragment>(main)?.findViewById<View>(id)?.findViewById<EditText>(R.id.input) }
        val done = { find(shown<EditChannelInfoFragment>(main)!!, main.getString(R.string.done))!! }
        assertTrue(user.awaitUntil { field(R.id.channelNameInputField)?.text?.toString() == ChatArea.GENERAL })
        val name = field(R.id.channelNameInputField)!!
        name.text.append("x")
        assertTrue(user.awaitUntil { done().isEnabled })
        name.text.delete(name.length() - 1, name.length())
        field(R.id.channelDescriptionInputField)!!.setText("News for everyone")
        assertTrue(user.awaitUntil { done().isEnabled })
        done().performClick()
        user.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        val channel = server.api.area<ChatArea>().channels.first { it.name == ChatArea.GENERAL || it.id == "c1" }
        assertEquals("the app said: ${ShadowToast.getTextOfLatestToast()}", listOf(ChatArea.GENERAL, "News for everyone"), listOf(channel.name, channel.description))
    }

    @Test
    @Config(instrumentedPackages = ["circlet.android.jobs.renamed"])
    fun theMemberRenamesAChannel() {
        // The member gives the channel a name that no channel has yet and taps Done; the channel takes it
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        assertTrue(user.awaitUntil { shown<ChannelInfoFragment>(main)?.findViewById<View>(R.id.headerButton)?.isShown == true })
        shown<ChannelInfoFragment>(main)!!.findViewById<View>(R.id.headerButton).performClick()

        val name = { shown<EditChannelInfoFragment>(main)?.findViewById<View>(R.id.channelNameInputField)?.findViewById<EditText>(R.id.input) }
        val done = { find(shown<EditChannelInfoFragment>(main)!!, main.getString(R.string.done))!! }
        assertTrue(user.awaitUntil { name()?.text?.toString() == ChatArea.GENERAL })
        name()!!.setText("announcements")
        assertTrue(user.awaitUntil { done().isEnabled })
        done().performClick()
        val channel = server.api.area<ChatArea>().channels.first { it.id == "c1" }
        assertTrue("the app said: ${ShadowToast.getTextOfLatestToast()}", user.awaitUntil { channel.name == "announcements" })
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
