package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.chatInfo.ChannelInfoFragment
import circlet.android.ui.chatInfo.invite.InviteMembersFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.Conversations
import teamserver.TeamServer

/** Inviting a member: from a channel's info the member adds another member to the channel; the info's member count shows it. */
@RunWith(RobolectricTestRunner::class)
class InviteMemberJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberInvitesAnotherMemberToAChannel() {
        // A channel that the member created, with no one else in it yet
        val design = ChatArea.Channel("c2", "design", "The designers' channel")
        ChatArea.of(server.data).channels += design
        ChatArea.of(server.data).messages += ChatArea.Message("msg2", design.id, server.data.me.id, "Hello, designers", System.currentTimeMillis())
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), design.name) != null }
        generateSequence(find(screen(main), design.name) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // The channel's header opens its info: one member, and the entry to add members
        assertTrue(user.awaitUntil { find(screen(main), "Hello, designers") != null })
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, design.name) != null }.performClick()
        val info = { shown<ChannelInfoFragment>(main) }
        val members = { info()?.findViewById<View>(R.id.membersMenuItem)?.let { item -> texts(item) } }
        val entry = { info()?.findViewById<View>(R.id.addMembersMenuItem)?.takeIf { it.isShown } }
        assertTrue("the info shows: ${info()?.let { texts(it) }}", user.awaitUntil { members()?.contains("1") == true && entry() != null })
        entry()!!.performClick()

        // The member picks John Roe and adds him
        val invite = { shown<InviteMembersFragment>(main) }
        assertTrue("the screen shows: ${invite()?.let { texts(it) }}", user.awaitUntil { invite()?.let { find(it, "John Roe") } != null })
        val pick = { generateSequence(find(invite()!!, "John Roe") as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        val add = { invite()?.let { find(it, main.getString(R.string.space_common_button_add)) }?.takeIf { it.isEnabled } }
        // Picked and un-picked, nobody is picked: Add is off until he is picked again
        pick()
        assertTrue(user.awaitUntil { add() != null })
        pick()
        assertTrue(user.awaitUntil { add() == null })
        pick()
        assertTrue(user.awaitUntil { add() != null })
        add()!!.performClick()

        val john = server.data.members.first { it.username == "john.roe" }
        assertTrue(user.awaitUntil { john in server.api.area<Conversations>().membersOf(design.id) })
        assertTrue("the info shows: ${info()?.let { texts(it) }}", user.awaitUntil { invite() == null && members()?.contains("2") == true })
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
