/*
 * Extends a temporary file selection with editable draft text and a submit call that takes text,
 * attachments and a suggested-edit flag.
 */
package circlet.code.review.discussions

import circlet.client.api.Attachment
import runtime.reactive.PropertyImpl

interface FileDiscussionDraftVM<TRange : LineRangeBase<TLine>, TLine : Any> : TemporaryFileSelectionVM<TRange, TLine> {
    val text: PropertyImpl<String?>
    fun submitDraft(text: String, attachments: List<Attachment>, suggestedEdit: Boolean?)
}
