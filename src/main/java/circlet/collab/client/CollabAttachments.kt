/*
 * Pairs a list of attachment infos with a string-to-string map from mentions to links.
 */
package circlet.collab.client

import circlet.client.api.AttachmentInfo

public data class CollabAttachments(val attachments: List<AttachmentInfo>, val mentionToLink: Map<String, String>)
