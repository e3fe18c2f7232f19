/*
 * Holds an optional list of document access recipients, which defaults to null when omitted.
 */
package circlet.client.api

class DocumentAccess(
    val recipients: List<DocumentAccessRecipient>? = null
)
