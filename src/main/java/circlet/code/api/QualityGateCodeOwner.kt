/*
 * Models the kinds of code owner a quality gate can list: a user, a team, a role or an unknown
 * name.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref

sealed class QualityGateCodeOwner {

    /**
     * Nullable in every subclass, so there is a third state besides true and false.
     */
    abstract val approved: Boolean?

    abstract val includesAuthor: Boolean

    data class User(
        val profile: Ref<TD_MemberProfile>,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()

    data class Team(
        val team: Ref<TD_Team>,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()

    data class Role(
        val id: String,
        val name: String?,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()

    /**
     * Fallback kind that carries only a name, with no reference or id.
     */
    data class Unknown(
        val name: String,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()
}
