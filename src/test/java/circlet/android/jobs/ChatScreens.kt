package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.chat.ChatFragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import teamserver.ChatArea
import teamserver.TeamServer
import java.time.Instant

// What the chat's message job tests share: the member signed in on the chats list, a channel opened
// from it, and the views that the screens and dialogs show.

/** Signs in to [server], opens the app on the chats list and taps the channel [name]; returns the main screen once [shown] shows there. */
internal fun AppUser.openChannel(server: TeamServer, shown: String = ChatArea.WELCOME, name: String = ChatArea.GENERAL): Activity {
    signIn(server)
    val main = startApp()
    awaitUntil { find(main.window.decorView, name) != null }
    click(find(main.window.decorView, name)!!)
    check(awaitUntil { find(main.window.decorView, shown) != null }) { "the channel shows: ${texts(main.window.decorView)}" }
    return main
}

/**
 * Another member's message in the general channel, which the member has not read (two unread there): signs in and
 * returns the main screen once the chats list's row and the chats tab count them.
 */
internal fun AppUser.openWithUnread(server: TeamServer): Activity {
    val chat = ChatArea.of(server.data)
    chat.messages += ChatArea.Message("msg2", "c1", server.data.members.last().id, "Lunch is at noon", Instant.parse("2026-12-01T10:00:00Z").toEpochMilli())
    chat.unread["c1"] = 2
    signIn(server)
    val main = startApp()
    check(awaitUntil { "2" in unreadCounts(main) && chatsBadge(main)?.let { it.isVisible && it.number == 2 } == true }) { "the chats list shows: ${texts(main.window.decorView)}" }
    return main
}

/** The unread counts that the chats list's rows show. */
internal fun unreadCounts(main: Activity) = views(main.window.decorView).filterIsInstance<TextView>().filter { it.id == R.id.counterText }.map { it.text.toString() }.toList()

/** The chats tab's badge. */
internal fun chatsBadge(main: Activity): BadgeDrawable? = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.bottom_chats)

/** Long-presses the message that shows [text] and taps its menu's entry [entry]. */
internal fun AppUser.messageMenu(screen: View, text: String, entry: String) {
    generateSequence(find(screen, text) as View?) { it.parent as? View }.first { shadowOf(it).onLongClickListener != null }.performLongClick()
    check(awaitUntil { dialogShows(entry) != null }) { "the menu shows: ${ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)}" }
    click(dialogShows(entry)!!)
}

/** The view of the chat screen of the contact [key] (its "chatId" argument), once the activity shows it. */
internal fun Activity.chatScreen(key: String): View? = fragments((this as FragmentActivity).supportFragmentManager)
    .firstOrNull { it is ChatFragment && it.arguments?.getString("chatId") == key && it.view?.isShown == true }?.view

private fun fragments(manager: FragmentManager): Sequence<Fragment> = manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

/** The visible text view in the latest dialog that shows [text], or null. */
internal fun dialogShows(text: String): TextView? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, text) }

/** Taps [view] as a finger does: the nearest view under it with a click listener takes the click. */
internal fun click(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

internal fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

internal fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

/** The views under [view] that are shown. */
internal fun views(view: View): Sequence<View> = when {
    !view.isShown -> emptySequence()
    view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
    else -> sequenceOf(view)
}
