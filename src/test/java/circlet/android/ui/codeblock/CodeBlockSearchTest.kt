package circlet.android.ui.codeblock

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.fragment.app.FragmentActivity
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.CodeLine
import circlet.platform.metrics.product.app.MetricsComponent
import com.jetbrains.space.R
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import runtime.reactive.PropertyImpl
import java.lang.reflect.Proxy

/**
 * A repository file in the code viewer: its lines numbered and the selected lines marked as the
 * file screen builds them, and the viewer's search (matches, counter, next/previous that wrap, clearing)
 * through the presenter as the code block screen creates it.
 */
@RunWith(RobolectricTestRunner::class)
class CodeBlockSearchTest {

    @Test
    fun fileLinesAreNumberedAndMarkedAndSearchCountsStepsAndClearsMatches() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The file's lines as the server numbers them (from 0); lines 1 and 2 are selected.
        val code = listOf("x = 1", "y = x", "z = X + x", "end").mapIndexed { i, text -> CodeLine(text, i, 0, null) }
        val block = CodeBlockFactory.createFromFileContent("A.kt", code, 1, 2, activity, false)
        assertEquals(listOf("1", "2", "3", "4"), block.lines.map { it.newLineNum!!.text.toString() })
        val marked = activity.getColor(R.color.code_block_line_background)
        assertEquals(listOf(null, marked, marked, null), block.lines.map { it.body.bg })

        val shown = mutableListOf<CodeBlockContract.ViewModel>()
        val view = object : CodeBlockContract.View {
            override fun showViewModel(viewModel: CodeBlockContract.ViewModel) { shown += viewModel }
        }
        val metrics = MetricsComponent()
        // A code block of its own needs no workspace: the session only records the screen's metric.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSession::class.java)) { _, m, _ ->
            when (m.name) {
                "getMetricsComponent" -> metrics
                "getWorkspace" -> null
                else -> error("no server here: ${m.name}")
            }
        } as UserSession
        val presenter = CodeBlockPresenter(view, { s, a -> Navigation(activity, a, s, false) }, null, null, block, null, activity, false)
        val navigation = Navigation(activity, PropertyImpl(null), session, false)
        val lifetime = LifetimeSource()
        fun act(action: CodeBlockContract.Action) = runBlocking { presenter.handleAction(lifetime, session, navigation, action) }
        fun counter() = shown.filterIsInstance<CodeBlockContract.ViewModel.FoundResults>().last()
        // Match highlights per line: each match has one, the selected match one more.
        fun highlights() = shown.filterIsInstance<CodeBlockContract.ViewModel.Code>().last().codeBlock.lines.map {
            (it.body.text as? Spanned)?.getSpans(0, it.body.text.length, BackgroundColorSpan::class.java)?.size ?: 0
        }
        runBlocking { presenter.onSubscribe(lifetime, session, PropertyImpl(null), navigation) }
        assertEquals(block, (shown.last() as CodeBlockContract.ViewModel.Code).codeBlock)

        act(CodeBlockContract.Action.UpdateFilter("x", ignoreCase = true))
        assertEquals(CodeBlockContract.ViewModel.FoundResults(1, 4, CodeBlockContract.FoundResult(0, 0..0)), counter())
        assertEquals(listOf(2, 1, 2, 0), highlights())
        act(CodeBlockContract.Action.PrevResult)
        assertEquals(CodeBlockContract.ViewModel.FoundResults(4, 4, CodeBlockContract.FoundResult(2, 8..8)), counter())
        assertEquals(listOf(1, 1, 3, 0), highlights())
        act(CodeBlockContract.Action.NextResult)
        assertEquals(1, counter().number)
        assertEquals(listOf(2, 1, 2, 0), highlights())
        act(CodeBlockContract.Action.UpdateFilter("x", ignoreCase = false))
        assertEquals(3, counter().total)
        assertEquals(listOf(2, 1, 1, 0), highlights())
        act(CodeBlockContract.Action.UpdateFilter("", ignoreCase = false))
        assertEquals(CodeBlockContract.ViewModel.FoundResults(null, null, null), counter())
        assertEquals(listOf(0, 0, 0, 0), highlights())
        lifetime.terminate()
    }
}
