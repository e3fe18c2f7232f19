/*
 * Link details naming a profile by id and userName, e.g. printed as "profile, id=7, userName=x".
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RtProfileLinkDetails(val id: String, val userName: String) : RtLinkDetails {
    override fun toString() = "profile, id=$id, userName=$userName"
}
