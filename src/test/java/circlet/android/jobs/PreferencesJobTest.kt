/*
 * Opens the general channel, taps its toolbar to reach the channel info, opens notification
 * settings and turns the enabled switch off. It then checks that the server's preferences give the
 * channel the filter MUTE, that the switch and its row read off, that the row was never removed
 * from the list's adapter, and that the info screen shows the channel as muted. Screens are found
 * by fragment type across the whole fragment tree, and lambdas query again on each call so every
 * wait sees the current views.
 */
package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.widgets.groupAdapter.GroupAdapter
import circlet.android.runtime.widgets.groupAdapter.GroupItem
import circlet.android.ui.chatInfo.ChannelInfoFragment
import circlet.android.ui.chatInfo.notifications.ChannelNotificationsFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.SettingsArea
import teamserver.TeamServer

/**
 * A server-kept preference: from a channel's info the member opens its notification settings and turns
 * the channel's notifications off; the server keeps the channel muted and the info shows it.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberMutesAChannel() {
        val user = AppUser(); user.signIn(server); val main = user.startApp()
        user.awaitUntil { find(screen(main), ChatArea.GENERAL) != null }
        generateSequence(find(screen(main), ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { find(screen(main), ChatArea.WELCOME) != null }
        // The toolbar to tap is the one showing the general channel's name.
        views(screen(main)).filterIsInstance<Toolbar>().first { bar -> find(bar, ChatArea.GENERAL) != null }.performClick()
        val info = { shown<ChannelInfoFragment>(main) }
        val item = { info()?.findViewById<View>(R.id.notificationMenuItem)?.takeIf { it.isShown } }
        // The result is kept so the assertion can print the info screen's texts when it fails.
        val subscribed = user.awaitUntil { item() != null }
        assertTrue("the info shows: ${info()?.let { texts(it) }}", subscribed)
        item()!!.performClick()

        // The switch is found by its label text among the compound buttons of the notifications
        // screen.
        val notifications = { shown<ChannelNotificationsFragment>(main)?.let { s -> views(s).filterIsInstance<CompoundButton>().firstOrNull { it.text == main.getString(R.string.chat_notifications_enabled) } } }
        assertTrue(user.awaitUntil { notifications()?.isChecked == true })
        // The switch's row keeps its place as the channel is muted: the list updates it, not drops it and adds it anew
        val rows = views(shown<ChannelNotificationsFragment>(main)!!).filterIsInstance<RecyclerView>().first().adapter as GroupAdapter
        // The index is taken before the click; later the same index must hold a switch item that
        // is off, so it must not shift.
        val switchRow = rows.currentList.indexOfFirst { it.id == "notifications" }
        val dropped = mutableListOf<Int>()
        // Registered before the click so every removal the mute causes is recorded; a removal at
        // position 2 of 1 item adds 2.
        rows.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { dropped += positionStart until positionStart + itemCount }
        })
        notifications()!!.performClick()

        // The server keeps preferences by channel id; the filter field must read MUTE.
        assertTrue(user.awaitUntil { server.api.area<SettingsArea>().preferences[ChatArea.of(server.data).channels.first { it.name == ChatArea.GENERAL }.id]?.get("filter")?.asText() == "MUTE" })
        assertTrue(user.awaitUntil { notifications()?.isChecked == false })
        assertTrue(user.awaitUntil { (rows.currentList[switchRow] as? GroupItem.Switch)?.enabled == false })
        assertFalse("rows dropped: $dropped", switchRow in dropped)
        // Back returns to the channel info, where the item lambda finds the notification item
        // again.
        main.onBackPressed()
        assertTrue(user.awaitUntil { item()?.let { find(it, main.getString(R.string.channel_info_muted)) } != null })
    }

    /** The screen the member sees: the view of the main navigation's current destination. */
    private fun screen(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment?.view ?: activity.window.decorView

    /** The view of the screen of type [F] that the activity shows, if any. */
    private inline fun <reified F : Fragment> shown(activity: Activity): View? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null }?.view

    /**
     * Depth first: each fragment, then the fragments of its child manager, so fragments under the
     * navigation host are included.
     */
    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        // A view that is not shown prunes its whole subtree.
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
