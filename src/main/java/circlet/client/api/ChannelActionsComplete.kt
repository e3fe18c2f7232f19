/*
 * Wraps a list of channel action descriptions and renders them as a report grouped by permission
 * and by thread scope.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class ChannelActionsComplete(val actions: List<ChannelActionDescription>) {
    /**
     * Splits actions into permitted and denied, then splits each group by the thread flag, and
     * prints four sections in fixed order: Permitted, Permitted in threads, Denied, Denied in
     * threads.
     */
    override fun toString(): String = buildString {
        fun StringBuilder.appendSection(actions: List<ChannelActionDescription>, prefix: String) {
            if (actions.isNotEmpty()) {
                appendLine("$prefix: ")
                for (description in actions) {
                    // A global right is shown in parentheses, so an action send with right Admin
                    // prints "  - send (Admin)"; a null right adds nothing.
                    val gr = (description.globalRight?.let { " ($it)" }) ?: ""
                    appendLine("  - ${description.action}$gr")
                }
            } else {
                // An empty group still prints its heading, followed by none.
                appendLine("$prefix: none")
            }
        }

        this@ChannelActionsComplete.actions
            .partition { it.permitted }
            .let { (p, d) ->
                p.partition { !it.thread }
                    .let { (notThread, thread) ->
                        appendSection(notThread, "Permitted")
                        appendSection(thread, "Permitted in threads")
                    }

                d.partition { !it.thread }
                    .let { (notThread, thread) ->
                        appendSection(notThread, "Denied")
                        appendSection(thread, "Denied in threads")
                    }
            }
    }
}
