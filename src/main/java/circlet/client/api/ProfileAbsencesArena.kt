/*
 * A single-instance extension arena under PeopleArena that holds profile absence records.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProfileAbsencesArena : ExtArena<ProfileAbsencesRecord> {
    override val isSingle: Boolean = true
    override val prefix: String = "ppl-cur-abs"
    override val parent: Arena<*> get() = PeopleArena
}
