/*
 * Replaces a channel view model's draft with a fresh empty MessageDraft when invoked, logging the
 * container's contact key and the model's mode first.
 */
package circlet.m2.channel

import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}

private class ClearEmptyDraft(
    private val vm: M2ChannelVm,
    private val container: M2DraftContainer
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        val d = vm.draft.value
        // A null draft, or one with blank text and no attachments, is left as is, so nothing is
        // replaced or logged.
        if (d != null && (!d.clientText.isBlank() || d.attachments.isNotEmpty())) {
            // A non-empty draft in the channel is replaced with an empty one.
            logger.debug {
                "Clearing message draft ${container.contactKey} since channel hasInput = false and mode = ${vm.mode}"
            }

            vm.draft.value = MessageDraft(true)
        }
    }
}
