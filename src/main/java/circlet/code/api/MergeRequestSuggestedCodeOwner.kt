/*
 * Pairs one code-owner pattern with the member profiles suggested for it.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

class MergeRequestSuggestedCodeOwner(
    val pattern: String,
    val profiles: List<Ref<TD_MemberProfile>>
)
