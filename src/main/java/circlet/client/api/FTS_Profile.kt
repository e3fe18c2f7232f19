/*
 * Groups an FTS user with its snippets and a member profile reference.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class FTS_Profile(
    val profile: FTS_User,
    val snippets: Array<FTS_Snippet>,
    val member : Ref<TD_MemberProfile>
)
