/*
 * Builds one text from five rich-string items through getTextFromRichString and reads back which
 * runs carry spans. Bold items get a bold StyleSpan and highlighted items a ForegroundColorSpan,
 * each over its own run.
 */
package circlet.android.ui.contactList

import android.app.Application
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import circlet.m2.contacts.preview.RichStringItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A contact row's title and last-message lines, as the contact list builds them from the preview's rich string. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactRowTextTest {

    @Test
    fun boldAndHighlightedRunsGetTheirOwnSpansAndIconsAddNoText() {
        // The icon item sits between "bold" and " both" but adds no characters. " both" is both
        // bold and highlighted, so it must appear in both span checks.
        val text = getTextFromRichString(
            RuntimeEnvironment.getApplication(),
            listOf(
                RichStringItem.Text("Ann: "),
                RichStringItem.Text("bold", bold = true),
                RichStringItem.Icon(),
                RichStringItem.Text(" both", bold = true, highlighted = true),
                RichStringItem.Text(" hi", highlighted = true),
            )
        )
        assertEquals("Ann: bold both hi", text.toString())
        // Turns each span into the text it covers, so checks compare runs rather than offsets; in
        // "Ann: bold both hi", "bold" is 5..9.
        fun covered(spans: Array<out Any>) = spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        val bold = text.getSpans(0, text.length, StyleSpan::class.java)
        assertEquals(listOf("bold", " both"), covered(bold))
        assertEquals(listOf(Typeface.BOLD, Typeface.BOLD), bold.map { it.style })
        // Only the two highlighted runs are coloured; "Ann: " and "bold" get none.
        assertEquals(listOf(" both", " hi"), covered(text.getSpans(0, text.length, ForegroundColorSpan::class.java)))
    }
}
