package circlet.client.api

import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

/**
 * Unfurl attachment
 *
 * Stores an 'Unfurl' record directly, not representing a link to it
 */
@ApiSerializable
data class UnfurlAttachment(
    val unfurl: Unfurl,
    val id: String,
    val onlyVisibleToYou: Boolean?,
) : Attachment {
    /**
     * Uses the unfurl link as the id and makes the attachment visible to everyone.
     */
    constructor(unfurl: Unfurl) : this(unfurl, unfurl.link, false)

    override val name: String? get() = null

    override fun identity(): String = (if (unfurl.onlyForCustomLinks == true) "md-link://" else "link://") + id

    /**
     * Empty companion object, kept so extensions can be attached to it.
     */
    companion object
}
