package circlet.android.ui.chat

import android.app.Activity
import android.app.Application
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import circlet.android.ui.chat.formatters.getDateLabel
import circlet.common.mentions.MentionData
import circlet.completion.mentions.CompletedMentionsCache
import circlet.m2.channel.MessageDraft
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import runtime.reactive.PropertyImpl
import runtime.routing.Location
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The chat's text rules that need no server: the input, as the chat's input view model creates
 * it, shows each draft with its completed mentions coloured; a message row's date label reads
 * today, yesterday or the date (without the year in the current one). Neither needs the app
 * itself, so a plain application hosts both methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatTextTest {

    @Test
    fun theDraftIsShownWithEachCompletedMentionColouredAndANullDraftClearsTheInput() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mentions = CompletedMentionsCache().apply {
            addMentions(listOf(MentionData("@Bob", "@{b1,Bob}", Location("/m/bob"), isExplicit = true)))
        }
        val draft = PropertyImpl<MessageDraft?>(MessageDraft("hi @Bob, see @Ann", emptyList(), mentions, locallyCreated = true))
        val mode = ChatContract.InputMode.NewMessage.Default(LifetimeSource(), activity, draft)

        val shown = mode.input.value
        assertEquals("hi @Bob, see @Ann", shown.message.toString())
        assertEquals(true, shown.localVersion)
        val spans = shown.message!!.getSpans(0, shown.message!!.length, ForegroundColorSpan::class.java)
        // Only the completed mention is coloured, over exactly its own text; "@Ann" was never completed.
        assertEquals(1, spans.size)
        val text = shown.message as Spanned
        assertEquals("@Bob", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())
        assertEquals(ContextCompat.getColor(activity, R.color.highlight_text), spans[0].foregroundColor)

        // A later draft replaces the input; with no draft the input is cleared.
        draft.value = MessageDraft("plain", emptyList(), mentions)
        assertEquals(0, (mode.input.value.message as Spanned).getSpans(0, 5, ForegroundColorSpan::class.java).size)
        draft.value = null
        assertNull(mode.input.value.message)
        assertNull(mode.input.value.localVersion)
    }

    @Test
    fun aRowsDateLabelIsTodayYesterdayOrTheDateWithTheYearOnlyForOtherYears() {
        val app = RuntimeEnvironment.getApplication()
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        fun label(date: LocalDate) = getDateLabel(app, date.atTime(12, 0).atZone(zone).toInstant().toEpochMilli())
        fun format(date: LocalDate, pattern: String) = date.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))

        assertEquals(app.getString(R.string.chat_date_label_today), label(today))
        assertEquals(app.getString(R.string.chat_date_label_yesterday), label(today.minusDays(1)))
        val thisYear = if (today.monthValue == 1) today.plusDays(2) else today.minusDays(2)
        assertEquals(format(thisYear, "d\u00A0MMM"), label(thisYear))
        val lastYear = today.minusYears(1)
        assertEquals(format(lastYear, "d\u00A0MMM\u00A0yyyy"), label(lastYear))
    }
}
