package circlet.client.api.td

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Chat item content about a member joining or leaving.
 */
@ApiSerializable
abstract class M2MemberContent(val member: Ref<TD_MemberProfile>)
