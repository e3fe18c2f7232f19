/*
 * Declares a private extension on a property that holds a locally loading attachment, taking the
 * view model, the loading data, and cancel and proceed callbacks.
 */
package circlet.attachments

import circlet.platform.api.ARecord
import runtime.reactive.MutableProperty

private fun MutableProperty<AttachmentStatus.Local<LoadingAttachment>?>.cancelOrProceed(
    vm: AttachmentsVm<*, ARecord, *, *, *, *>,
    data: LoadingAttachment,
    cancel: () -> Unit,
    proceed: () -> Unit,
) {
}
