/*
 * Serializable pair linking a member profile reference to whether its support profile is enabled.
 */
package circlet.client.api.support

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SupportProfileDTO(val profile: Ref<TD_MemberProfile>, val enabled: Boolean)
