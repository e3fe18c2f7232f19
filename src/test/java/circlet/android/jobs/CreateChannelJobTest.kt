package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.Conversations
import teamserver.TeamServer

/** Starting a new channel: from the chats list's new button the member picks another member, creates the channel and lands in it; the server keeps it with the member. */
@RunWith(RobolectricTestRunner::class)
class CreateChannelJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberCreatesAChannelAndLandsInIt() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        user.awaitUntil { shown(main.window.decorView, ChatArea.GENERAL) != null }
        assertTrue(user.awaitUntil { main.binding.newFab.let { it.isShown && it.hasOnClickListeners() } })
        main.binding.newFab.performClick()

        // The new button's options open in a popup window; the member picks a channel
        val channel = main.getString(R.string.new_chat_selector_channel_title)
        assertTrue(user.awaitUntil { windows().any { shown(it, channel) != null } })
        click(windows().firstNotNullOf { shown(it, channel) })

        // First the members: the member picks John Roe; then the channel's name
        val john = server.data.members.first { it.username == "john.roe" }
        assertTrue("the screen shows: ${texts(main.window.decorView)}", user.awaitUntil { shown(main.window.decorView, "John Roe") != null })
        click(shown(main.window.decorView, "John Roe")!!)
        val members = main.getString(R.string.new_channel_members_title)
        assertTrue(user.awaitUntil { shown(main.window.decorView, members)?.isEnabled == true })
        shown(main.window.decorView, members)!!.performClick()
        val create = main.getString(R.string.new_channel_button_create)
        assertTrue(user.awaitUntil { shown(main.window.decorView, create) != null && editTexts(main.window.decorView).any() })
        editTexts(main.window.decorView).first().setText("design")
        shown(main.window.decorView, create)!!.performClick()

        val design = { ChatArea.of(server.data).channels.firstOrNull { it.name == "design" } }
        assertTrue(user.awaitUntil { design()?.let { server.api.area<Conversations>().membersOf(it.id).contains(john) } == true })
        val landed = user.awaitUntil { shown(main.window.decorView, "design") != null && shown(main.window.decorView, create) == null }
        assertTrue("the screen shows: ${texts(main.window.decorView)}", landed)

        // Back from the new channel returns to the chats list, and the app stays open
        main.onBackPressedDispatcher.onBackPressed()
        val home = user.awaitUntil { shown(main.window.decorView, ChatArea.GENERAL) != null }
        assertTrue("finishing: ${main.isFinishing}; the screen shows: ${texts(main.window.decorView)}", home && !main.isFinishing)
    }

    /** The root views of the windows that the app shows (the activity's, dialogs' and popups'). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(global) as List<View>).toList()
    }

    private fun editTexts(view: View): List<EditText> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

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
