/*
 * Bundles a session, a profile id and upload items, and prints the contents of the items array.
 */
package circlet.collab.api

class UploadData(val session: String, val profileId: String, val uploads: Array<UploadItem>) {
    override fun toString(): String = "UploadData{session=$session, profile=$profileId, items=${uploads.contentToString()}}"
}
