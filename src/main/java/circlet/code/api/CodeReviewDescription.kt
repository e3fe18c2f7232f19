/*
 * Holds a serializable review description: its text plus a list of unfurl attachments.
 */
package circlet.code.api

import circlet.client.api.Attachment
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDescription(val text: String, val unfurls: List<Attachment>) {
}
