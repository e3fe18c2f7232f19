/*
 * Adds the current time to one line in four timestamp formats, with each timestamp followed by a
 * "|" text separator.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageTimestampFormat
import org.joda.time.DateTime

internal object InlineElementsMessage1TimestampsLine : (MC_INLINE_GROUP) -> Unit {
    override fun invoke(line: MC_INLINE_GROUP) {
        listOf(MessageTimestampFormat.RELATIVE_TO_NOW, MessageTimestampFormat.FULL, MessageTimestampFormat.DATE_ONLY,
                MessageTimestampFormat.TIME_ONLY).forEach { format ->
            line.addTimestamp(DateTime().millis, format = format)
            // The separator also follows the last timestamp, so the line ends with "|".
            line.addText("|")
        }
    }
}
