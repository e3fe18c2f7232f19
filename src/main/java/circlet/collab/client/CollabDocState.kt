/*
 * Document snapshot: a version number, optional markdown and model strings, and untyped type,
 * attachment and mention data.
 */
package circlet.collab.client

public data class CollabDocState(
  val type: Any?,
  val version: Long,
  val markdown: String?,
  val model: String?,
  val attachments: Any?,
  val mentionToLink: Any?
)
