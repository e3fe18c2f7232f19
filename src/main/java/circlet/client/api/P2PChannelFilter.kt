/*
 * Full-text-search query filter that narrows results to one member profile.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class P2PChannelFilter(val profile: Ref<TD_MemberProfile>) : FTSQueryFilter
