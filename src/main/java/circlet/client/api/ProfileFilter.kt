/*
 * Serializable FTSQueryEntityFilter that names a single member profile by its Ref.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ProfileFilter(val ref: Ref<TD_MemberProfile>) : FTSQueryEntityFilter<TD_MemberProfile> {
    
}
