/*
 * Database-serializable description of a file attached to a meeting. Every field, from the file
 * URL and title to the MIME type and icon link, is nullable.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
public data class MeetingAttachment(
    public val fileUrl: kotlin.String?,
    public val title: kotlin.String?,
    public val mimeType: kotlin.String?,
    public val fileId: kotlin.String?,
    public val source: kotlin.String?,
    public val iconLink: kotlin.String?
)
