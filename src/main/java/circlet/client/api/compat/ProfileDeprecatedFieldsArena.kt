/*
 * Defines an extension arena for deprecated member-profile fields. Its parent is PeopleArena, and
 * isSingle mirrors the constant enabled flag.
 */
package circlet.client.api.compat

import circlet.client.api.PeopleArena
import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProfileDeprecatedFieldsArena : ExtArena<TD_MemberProfileDeprecated> {
    override val prefix: String = "ppl-df"
    val enabled = true
    override val isSingle: Boolean get() = enabled
    override val parent: Arena<*> get() = PeopleArena
}
