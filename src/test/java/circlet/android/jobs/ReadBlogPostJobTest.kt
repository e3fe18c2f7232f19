package circlet.android.jobs

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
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
import teamserver.HomeArea
import teamserver.TeamServer

/**
 * Reading a blog post: the member's starred project document, on the project dashboard, links to the
 * organization's launch post; the user opens the document, taps the link in its text and reads the post.
 */
@RunWith(RobolectricTestRunner::class)
class ReadBlogPostJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserFollowsADocumentsLinkToABlogPost() {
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
        assertTrue(user.awaitUntil { find(screen) { it is TextView && "The app is out today." in it.text.toString() } != null })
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
