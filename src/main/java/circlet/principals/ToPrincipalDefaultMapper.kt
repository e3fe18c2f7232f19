/*
 * Maps every profile to null, leaving any caller's fallback to build the principal.
 */
package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.TD_MemberProfile

private class ToPrincipalDefaultMapper : Function1<TD_MemberProfile, CPrincipal?> {
    override fun invoke(profile: TD_MemberProfile): CPrincipal? {
        return null
    }
}
