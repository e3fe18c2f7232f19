package circlet.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.bookmarks.BookmarksFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import teamserver.ChatArea
import teamserver.ChatInfoArea
import teamserver.TeamServer

/** Saved messages: the member saves a channel's message from its menu, then opens their saved messages from the chats list and sees it. */
@RunWith(RobolectricTestRunner::class)
class SavedMessagesJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSavesAMessageAndFindsItInSavedMessages() {
        val user = AppUser(); user.signIn(server); val main = user.startApp()
        user.awaitUntil { shown(main.window.decorView, ChatArea.GENERAL) != null }
        click(shown(main.window.decorView, ChatArea.GENERAL)!!)
        assertTrue(user.awaitUntil { shown(main.window.decorView, ChatArea.WELCOME) != null })

        // A long press opens the message's menu; the member saves the message
        generateSequence(shown(main.window.decorView, ChatArea.WELCOME)) { it.parent as? View }.first { shadowOf(it).onLongClickListener != null }.performLongClick()
        val save = main.getString(R.string.chat_menu_save_message)
        assertTrue(user.awaitUntil { dialogShows(save) != null })
        click(dialogShows(save)!!)
        assertTrue(user.awaitUntil { server.api.area<ChatInfoArea>().saved.saved.any { it.messageId == "msg1" } })

        // Back on the chats list, the saved-messages button opens them, once the list's header has made it live
        main.onBackPressed()
        val button = { main.findViewById<View>(R.id.bookmarksBtn)?.takeIf { it.isShown && it.hasOnClickListeners() } }
        assertTrue(user.awaitUntil { button() != null })
        button()!!.performClick()
        val list = { shownScreen<BookmarksFragment>(main) }
        val seen = user.awaitUntil { list()?.let { shown(it, ChatArea.WELCOME) } != null }
        assertTrue("the saved messages screen shows: ${list()?.let { texts(it) }}", seen)
        assertEquals("the saved messages screen shows: ${list()?.let { texts(it) }}", 1, texts(list()!!).count { it == ChatArea.WELCOME })
    }

    /** The view of the screen of type [F] that the activity shows, if any. */
    private inline fun <reified F : Fragment> shownScreen(activity: Activity): View? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null }?.view

    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    /** The visible text view in the latest dialog that shows [text], or null. */
    private fun dialogShows(text: String): View? = ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, text) }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
