package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import teamserver.ChatArea
import teamserver.TeamServer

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

/** Long-presses the message that shows [text] and taps its menu's entry [entry]. */
internal fun AppUser.messageMenu(screen: View, text: String, entry: String) {
    generateSequence(find(screen, text) as View?) { it.parent as? View }.first { shadowOf(it).onLongClickListener != null }.performLongClick()
    check(awaitUntil { dialogShows(entry) != null }) { "the menu shows: ${ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)}" }
    click(dialogShows(entry)!!)
}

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
