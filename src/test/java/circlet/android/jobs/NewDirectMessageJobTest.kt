package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import teamserver.ChatArea
import teamserver.TeamServer

/**
 * A new direct message: from the new button's menu the member picks another member, lands in their chat and sends a
 * message there; back from the chat leads to the chats list, which lists the chat.
 */
@RunWith(RobolectricTestRunner::class)
class NewDirectMessageJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberWritesToAnotherMember() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        assertTrue(user.awaitUntil { main.binding.newFab.let { it.isShown && it.hasOnClickListeners() } })
        main.binding.newFab.performClick()
        val option = main.getString(R.string.new_chat_selector_direct_message_title)
        assertTrue(user.awaitUntil { windows().any { find(it, option) != null } })
        click(windows().firstNotNullOf { find(it, option) })

        // The members to write to; the member picks John Roe and lands in their chat
        val john = server.data.members.first { it.id != server.data.me.id }.let { "${it.firstName} ${it.lastName}" }
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, john) != null })
        click(find(screen, john)!!)
        val input = { views(screen).filterIsInstance<EditText>().firstOrNull { it.id == R.id.inputEditText } }
        // The member writes once the chat is ready, when its input shows its button: the text typed before that is not kept
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { input() != null && find(screen, john) != null && views(screen).any { it.id == R.id.emojiIcon && (it as? ImageView)?.drawable != null } })
        input()!!.setText("Hi John")
        val send = views(screen).filterIsInstance<ImageView>().first { it.id == R.id.emojiIcon }
        user.awaitUntil { send.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && send.imageTintList == null }
        send.performClick()

        val chat = ChatArea.of(server.data)
        assertTrue(user.awaitUntil { chat.messages.any { it.text == "Hi John" } })
        assertEquals(server.data.me.id, chat.messages.last().authorId)
        assertTrue("the chat shows: ${texts(screen)}", user.awaitUntil { find(screen, "Hi John") != null })

        // Back from the chat leads past the finished pick, to the chats list, which lists the new chat
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, ChatArea.GENERAL) != null && input() == null && find(screen, john) != null })
        // The new chat's row shows the message just sent
        val row = { generateSequence(find(screen, john) as View?) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { row()?.let { texts(it).any { t -> "Hi John" in t } } == true })
    }

    @Test
    @Config(instrumentedPackages = ["circlet.android.jobs.pages"]) // its own sandbox, where no one has signed in yet
    fun theMemberFindsAnotherMemberByANameTypedWithTwoSpaces() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        assertTrue(user.awaitUntil { main.binding.newFab.let { it.isShown && it.hasOnClickListeners() } })
        main.binding.newFab.performClick()
        val option = main.getString(R.string.new_chat_selector_direct_message_title)
        assertTrue(user.awaitUntil { windows().any { find(it, option) != null } })
        click(windows().firstNotNullOf { find(it, option) })

        val (john, ann) = server.data.members.filter { it.id != server.data.me.id }.map { "${it.firstName} ${it.lastName}" }
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, john) != null })
        val search = { views(screen).filterIsInstance<EditText>().first { it.id == R.id.search } }
        // A search that leaves out John Roe first, so the list is seen to follow the search field
        search().setText(ann)
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, ann) != null && find(screen, john) == null })
        // A slip of the finger: two spaces between the first and the last name; the list still finds John Roe
        search().setText("John  Roe")
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, john) != null && find(screen, ann) == null })
    }

    /** The root views of the windows that the app shows (the activity's, dialogs' and popups'). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(global) as List<View>).toList()
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
