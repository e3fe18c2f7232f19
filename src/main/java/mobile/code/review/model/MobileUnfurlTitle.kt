/*
 * Bundles a title in two forms, one with unfurls and one plain, together with a list of
 * AttachmentInfo, and gives it value equality and a readable toString.
 */
package mobile.code.review.model

import circlet.client.api.AttachmentInfo

class MobileUnfurlTitle(
    val titleWithUnfurls: String,
    val unfurls: List<AttachmentInfo>,
    val plainTitle: String
) {
    override fun toString(): String =
        "MobileUnfurlTitle(titleWithUnfurls=$titleWithUnfurls, unfurls=$unfurls, plainTitle=$plainTitle)"

    /**
     * Uses the same three fields as equals; unfurls is compared as a List, so the attachment order
     * counts.
     */
    override fun hashCode(): Int {
        var result = titleWithUnfurls.hashCode()
        result = 31 * result + unfurls.hashCode()
        result = 31 * result + plainTitle.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileUnfurlTitle) return false
        if (titleWithUnfurls != other.titleWithUnfurls) return false
        if (unfurls != other.unfurls) return false
        if (plainTitle != other.plainTitle) return false
        return true
    }
}
