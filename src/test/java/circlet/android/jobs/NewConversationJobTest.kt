/*
 * Drives starting a group conversation end to end and checks both the server and the screen. After
 * the general channel shows, the test waits for the new button to be shown with a listener, taps
 * it and looks for the conversation option in every window. The option may sit in a popup or
 * dialog outside the activity's window, so windows reads the platform's window roots by
 * reflection. Each other member is then picked by full name, and the members step is confirmed. A
 * subject is typed before create is tapped. The server's Conversations area must then hold a
 * non-direct chat with all three members and that name, and the screen must have moved on to it.
 */
package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import circlet.android.ui.main.MainActivity
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teamserver.ChatArea
import teamserver.Conversations
import teamserver.TeamServer

/** A new conversation: from the new button's menu the member picks two other members, starts the conversation on a subject and lands in it. */
@RunWith(RobolectricTestRunner::class)
class NewConversationJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberStartsAConversationWithTwoMembers() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        val screen = main.window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        // A tap before a click listener is attached would do nothing, so both conditions are
        // polled.
        assertTrue(user.awaitUntil { main.binding.newFab.let { it.isShown && it.hasOnClickListeners() } })
        main.binding.newFab.performClick()
        val option = main.getString(R.string.new_chat_selector_conversation_title)
        assertTrue(user.awaitUntil { windows().any { find(it, option) != null } })
        // firstNotNullOf throws if the option has left every window between the wait and this tap.
        click(windows().firstNotNullOf { find(it, option) })

        // The member picks the two others, then goes on to the conversation's subject and starts it
        val others = server.data.members.filter { it.id != server.data.me.id }
        // Guards that the seeded server has exactly two other members, so the chat's members are
        // the member plus these two.
        assertEquals(2, others.size)
        // The name is built as first name, a space, then last name, and must equal a shown text
        // exactly.
        others.map { "${it.firstName} ${it.lastName}" }.forEach { name ->
            assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, name) != null })
            click(find(screen, name)!!)
        }
        val members = main.getString(R.string.new_channel_members_title)
        // The members title is polled until enabled, then clicked directly rather than through an
        // ancestor.
        assertTrue(user.awaitUntil { find(screen, members)?.isEnabled == true })
        find(screen, members)!!.performClick()
        val create = main.getString(R.string.new_conversation_button_create)
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, create) != null })
        val subject = main.getString(R.string.new_conversation_subject_hint)
        // The subject field is picked by its hint; first throws if no visible edit text carries
        // it.
        views(screen).filterIsInstance<EditText>().first { it.hint == subject }.setText("Offsite in Porto")
        find(screen, create)!!.performClick()

        // Re-queried on each poll; the first non-direct chat stands for the new conversation.
        val started = { server.api.area<Conversations>().chats.firstOrNull { !it.direct } }
        assertTrue(user.awaitUntil { started() != null })
        // Compared as sets, so member order and repeats do not matter.
        assertEquals((listOf(server.data.me) + others).map { it.id }.toSet(), started()!!.members.toSet())
        assertEquals("Offsite in Porto", started()!!.name)
        // The create button's absence shows the app has left the new conversation screen.
        assertTrue("the screen shows: ${texts(screen)}", user.awaitUntil { find(screen, "Offsite in Porto") != null && find(screen, create) == null })
    }

    /** The root views of the windows that the app shows (the activity's, dialogs' and popups'). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // WindowManagerGlobal is a hidden platform class, so getInstance is invoked as a static
        // method with a null receiver.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        // Copied into a new list, so windows that open or close later do not change what callers
        // iterate.
        return (field.get(global) as List<View>).toList()
    }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Edit texts are skipped, so after "Offsite in Porto" is typed, the final check matches only a
     * displayed title and not the subject field.
     */
    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it !is EditText && it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
