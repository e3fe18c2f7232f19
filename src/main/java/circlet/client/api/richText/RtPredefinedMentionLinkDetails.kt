/*
 * Link details carrying a single value, printed as "predefined," followed directly by that value.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RtPredefinedMentionLinkDetails(
    val value: String
) : RtLinkDetails {
    override fun toString() = "predefined,$value"
}
