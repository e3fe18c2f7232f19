/*
 * Inline unfurl for a draft: its draft string and title, an optional document reference, and a
 * nullable strike-through flag.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsDraft(
    val draft: String,
    val title: String,
    val document: Ref<Document>?,
    val strikeThrough: Boolean?
) : InlineUnfurlDetails
