package circlet.android.jobs

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import teamserver.ChatArea
import teamserver.HomeArea
import teamserver.TeamServer

/**
 * A blog post's comments: the user opens the launch post (from the starred document's link, as in reading it) and
 * taps its discussion, which opens the post's channel with the comment that the server keeps there; a comment that the
 * user writes there reaches the server and the channel shows it.
 */
@RunWith(RobolectricTestRunner::class)
// Native graphics measure the rows as a device does; under the legacy graphics the new message row lies below the chat's list
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlogPostCommentsJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserReadsABlogPostsComments() {
        server.api.area<HomeArea>().starred["Document"] = mutableListOf("d1")
        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)

        // The member's starred document is on the project dashboard; the user opens it.
        val starred = {
            shown(screen, "Onboarding guide") ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { starred() != null })
        click(starred()!!)
        val text = { find(screen) { it is TextView && "launch post" in it.text.toString() } as TextView? }
        assertTrue(user.awaitUntil { text() != null })

        // The user taps the link in the text; the post opens with its title and text.
        (text()!!.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java) }.single { it.url == "/blog/launch" }.onClick(text()!!)
        assertTrue(user.awaitUntil { shown(screen, "We have launched") != null })

        // The post's discussion opens its channel, which shows the comment.
        val discussion = { (find(screen) { it.id == R.id.threadAvatars } as RecyclerView?)?.getChildAt(0) }
        assertTrue(user.awaitUntil { discussion() != null })
        click(discussion()!!)
        assertTrue(user.awaitUntil { shown(screen, "Congratulations to the whole team!") != null })

        // The user writes a comment: the server keeps it in the post's channel and the channel shows it.
        (find(screen) { it is EditText && it.id == R.id.inputEditText } as EditText).setText("Well done")
        val send = find(screen) { it is ImageView && it.id == R.id.emojiIcon } as ImageView
        user.awaitUntil { send.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_send_message && send.imageTintList == null }
        send.performClick()
        assertTrue(user.awaitUntil { ChatArea.of(server.data).messages.any { it.channelId == "a1" && it.text == "Well done" } })
        assertTrue(user.awaitUntil { find(screen) { it is TextView && it !is EditText && it.text.toString() == "Well done" } != null })
    }

    /** The first visible view under [view] that [match] holds for, or null. */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
