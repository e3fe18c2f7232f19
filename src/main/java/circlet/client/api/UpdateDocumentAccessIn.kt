/*
 * Input with two optional recipient lists; the no-argument constructor sets both to null.
 */
package circlet.client.api

class UpdateDocumentAccessIn(
    val documentRecipients: List<DocumentAccessRecipientIdentifier>?,
    val permissionsRecipients: List<PermissionsRecipientIdentifier>?
) {
    constructor() : this(null, null)
}
