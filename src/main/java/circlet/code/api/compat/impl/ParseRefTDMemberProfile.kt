/*
 * Singleton suspend function object that decodes a TD_MemberProfile by handing the JSON element
 * and call context straight to parse_TD_MemberProfile.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_TD_MemberProfile

internal object ParseRefTDMemberProfile : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> Any? {
    final override suspend operator fun invoke(
        p0: runtime.json.JsonElement,
        p1: circlet.platform.api.CallContext
    ): circlet.client.api.TD_MemberProfile? {
        return parse_TD_MemberProfile(p0, p1)
    }

}
