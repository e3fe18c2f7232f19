/*
 * Bundles a message text with its link unfurls and a string-to-string map of mentions, as one
 * immutable data value.
 */
package circlet.documents

import circlet.platform.api.Unfurl

data class TextWithAttachments(
    val text: String,
    val unfurls: List<Unfurl>,
    val mentions: Map<String, String>
)
