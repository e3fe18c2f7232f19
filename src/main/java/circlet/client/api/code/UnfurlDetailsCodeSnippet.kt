/*
 * Carries unfurl details for a plain code snippet, its anchor and lines, with an empty companion
 * that extensions can target.
 */
package circlet.client.api.code

import circlet.client.api.CodeLine
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsCodeSnippet(val anchor: CodeSnippetAnchor, val lines: List<CodeLine>) : AttachmentUnfurlDetails {
    companion object;
}
