/*
 * A single-instance extension arena under PeopleArena, registered with the "ppl-acs" prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProfileAccessArena : ExtArena<ProfileAccessRecord> {
    override val isSingle: Boolean = true
    override val prefix: String = "ppl-acs"
    override val parent: Arena<*> get() = PeopleArena
}
