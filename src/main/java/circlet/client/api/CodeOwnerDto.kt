/*
 * A closed set of code owner kinds: a role or team with an id and name, a member profile
 * reference, or only a name under Unknown.
 */
package circlet.client.api

import circlet.platform.api.Ref

sealed class CodeOwnerDto {
    data class Role(val id: String, val name: String) : CodeOwnerDto()

    data class Team(val id: String, val name: String) : CodeOwnerDto()

    data class User(val profile: Ref<TD_MemberProfile>) : CodeOwnerDto()

    data class Unknown(val name: String) : CodeOwnerDto()
}
