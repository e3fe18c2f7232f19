/*
 * Input with two optional recipient lists and an optional notify flag; the no-argument constructor
 * sets all three to null.
 */
package circlet.client.api

class UpdateFolderAccessIn(
    val folderRecipients: List<FolderAccessRecipientIdentifier>?,
    val permissionsRecipients: List<PermissionsRecipientIdentifier>?,
    val notify: Boolean?
) {
    constructor() : this(null, null, null)
}
