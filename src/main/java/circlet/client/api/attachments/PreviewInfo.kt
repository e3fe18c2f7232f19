/*
 * Reports whether a preview exists and whether one can be created.
 */
package circlet.client.api.attachments

data class PreviewInfo(
    val doesPreviewExist: Boolean,
    val canCreatePreview: Boolean
) {
    companion object
}
