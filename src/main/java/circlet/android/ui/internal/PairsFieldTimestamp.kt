/*
 * Adds a success-styled timestamp to an inline group, taken as the current time in epoch
 * milliseconds each time it runs.
 */
package circlet.android.ui.internal

import circlet.client.api.mc.MC_INLINE_GROUP
import circlet.client.api.mc.MessageStyle
import org.joda.time.DateTime

internal object PairsFieldTimestamp : Function1<MC_INLINE_GROUP, Unit> {
    override fun invoke(group: MC_INLINE_GROUP) {
        group.addTimestamp(
            timestamp = DateTime().millis, style = MessageStyle.SUCCESS
        )
    }
}
