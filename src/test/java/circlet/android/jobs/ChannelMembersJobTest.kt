/*
 * Drives the app under Robolectric against a local TeamServer: it signs in, opens the general
 * channel from the chats list, opens the channel's info from its toolbar and then its members
 * item, and checks that every server member's "first last" name is listed. The lookups work on
 * what is on screen: views walks only shown views, find and texts filter that walk for text views,
 * and shown searches nested fragments. Each tap waits through awaitUntil for the view it needs.
 */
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
import circlet.android.ui.chatInfo.subscribers.ChannelMembersFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.TeamServer

/** A channel's members: the member opens a channel, then its info, then its members, and sees each member listed. */
@RunWith(RobolectricTestRunner::class)
class ChannelMembersJobTest {
    /**
     * Made per test instance, so each test gets its own server, which stop closes afterwards.
     */
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSeesAChannelsMembers() {
        val user = AppUser()
        user.signIn(server)
        val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        // The channel's name label may not take clicks itself, so the tap goes to its nearest
        // ancestor with a click listener; first throws if there is none.
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }

        // The channel's header opens its info, and the info's members item its member list
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        // A lambda, so each poll searches the fragments again until the info screen has a view.
        val info = { shown<ChannelInfoFragment>(main) }
        user.awaitUntil { info()?.findViewById<View>(R.id.membersMenuItem)?.isShown == true }
        info()!!.findViewById<View>(R.id.membersMenuItem).performClick()

        val members = { shown<ChannelMembersFragment>(main) }
        // True only once the list exists and each member's "first last" name matches a text view
        // exactly.
        val listed = user.awaitUntil { members()?.let { list -> server.data.members.all { find(list, "${it.firstName} ${it.lastName}") != null } } == true }
        assertTrue("the members show: ${members()?.let { texts(it) }}", listed)
    }

    /** The screen the member sees: the view of the main navigation's current destination. */
    private fun screen(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment?.view ?: activity.window.decorView

    /** The view of the screen of type [F] that the activity shows, if any. */
    private inline fun <reified F : Fragment> shown(activity: Activity): View? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null }?.view

    /**
     * Parents come before their children, depth-first through every child fragment manager.
     */
    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        // A hidden view drops its whole subtree from the walk.
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
