package circlet.android.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import teamserver.ChatArea
import teamserver.TeamServer

/**
 * Reacting to a message: the member taps a message's reaction to add theirs; the server counts it and the chat shows the new count.
 * Then they pick another emoji for it from the emoji picker.
 */
@RunWith(RobolectricTestRunner::class)
class ReactToMessageJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberAddsTheirReactionToAMessage() {
        val user = AppUser()
        user.signIn(server)
        val screen = user.startApp().window.decorView
        user.awaitUntil { find(screen, ChatArea.GENERAL) != null }
        generateSequence(find(screen, ChatArea.GENERAL) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        user.awaitUntil { counter(screen) != null }

        // The message's one reaction, by another member, shows its count; the member taps it.
        generateSequence(counter(screen) as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val reactors = { ChatArea.of(server.data).reactions.getValue("msg1").getValue(ChatArea.THUMBS_UP) }
        assertTrue(user.awaitUntil { server.data.me.id in reactors() })
        assertTrue("the message shows: ${texts(screen)}", user.awaitUntil { counter(screen)?.text.toString() == "2" })

        // From the message's menu the member adds another reaction, picked from the emoji picker
        user.messageMenu(screen, ChatArea.WELCOME, user.app.getString(R.string.chat_menu_add_reaction))
        val emoji = { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::views)?.firstOrNull { it.parent is RecyclerView && it.contentDescription !in listOf(null, ChatArea.THUMBS_UP) } }
        assertTrue(user.awaitUntil { emoji() != null })
        val picked = emoji()!!.contentDescription.toString()
        emoji()!!.performClick()
        assertTrue(user.awaitUntil { server.data.me.id in ChatArea.of(server.data).reactions.getValue("msg1")[picked].orEmpty() })
    }

    private fun counter(view: View): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.id == libraries.icons.R.id.count }

    private fun find(view: View, text: String): TextView? = views(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
