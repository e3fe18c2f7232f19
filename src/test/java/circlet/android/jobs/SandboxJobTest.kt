package circlet.android.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import circlet.android.ui.internal.SandboxActivity
import circlet.android.ui.internal.SandboxCommonComponentsFragment
import circlet.android.ui.internal.SandboxMcFragment
import circlet.android.ui.internal.SandboxUnfurlsFragment
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import teamserver.TeamServer

/**
 * The debug sandbox, which nothing in the app opens: the signed-in member starts it by its intent and
 * switches its tabs, the message-constructor samples, the common components and a link preview, and back to the first.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's height: the sandbox's first tab is the chat screen with its toolbar, navigation, mode line and input all
// shown, which on Robolectric's default 470dp screen leave the samples' list, between them, no height
@Config(qualifiers = "h800dp")
class SandboxJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberSwitchesTheSandboxTabs() {
        val user = AppUser()
        user.signIn(server)
        val sandbox = user.follow(Intent(user.app, SandboxActivity::class.java)) as FragmentActivity
        val tabs = sandbox.findViewById<TabLayout>(R.id.tabLayout)

        // The first tab shows the message-constructor samples under their section headers
        val samples = user.awaitUntil {
            page<SandboxMcFragment>(sandbox)?.let { has(it, "Basic message structure") && has(it, "Dictum fusce ut placerat orci") } == true
        }
        assertTrue("the first tab shows: ${page<SandboxMcFragment>(sandbox)?.let { texts(it) }}", samples)

        // The second, the common components with their sample texts
        tabs.getTabAt(1)!!.view.performClick()
        val components = user.awaitUntil { page<SandboxCommonComponentsFragment>(sandbox)?.let { has(it, "Lorem Ipsum is simply dummy text") } == true }
        assertTrue("the second tab shows: ${page<SandboxCommonComponentsFragment>(sandbox)?.let { texts(it) }}", components)

        // The third, a message whose meeting link shows its preview
        tabs.getTabAt(2)!!.view.performClick()
        val preview = user.awaitUntil { page<SandboxUnfurlsFragment>(sandbox)?.let { has(it, "Standup") } == true }
        assertTrue("the third tab shows: ${page<SandboxUnfurlsFragment>(sandbox)?.let { texts(it) }}", preview)

        // Back on the first, the samples still show their bodies
        tabs.getTabAt(0)!!.view.performClick()
        val again = user.awaitUntil { page<SandboxMcFragment>(sandbox)?.let { has(it, "Dictum fusce ut placerat orci") } == true }
        assertTrue("the first tab shows: ${page<SandboxMcFragment>(sandbox)?.let { texts(it) }}", again)
    }

    /** The view of the pager's current page, if it is a screen of type [F]. */
    private inline fun <reified F : Fragment> page(activity: FragmentActivity): View? =
        fragments(activity.supportFragmentManager).filterIsInstance<F>().firstOrNull { it.isResumed }?.view

    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    private fun has(view: View, text: String) = texts(view).any { text in it }

    /** The texts the view shows, those of its views and those that Compose draws in it. */
    private fun texts(view: View) = views(view).flatMap { v ->
        when (v) {
            is TextView -> sequenceOf(v.text.toString())
            is ViewRootForTest -> composed(v.semanticsOwner.unmergedRootSemanticsNode)
            else -> emptySequence()
        }
    }.toList()

    private fun composed(node: SemanticsNode): Sequence<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().asSequence().map { it.text } + node.children.asSequence().flatMap { composed(it) }

    private fun views(view: View): Sequence<View> = when {
        !view.isShown -> emptySequence()
        view is ViewGroup -> sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
        else -> sequenceOf(view)
    }
}
