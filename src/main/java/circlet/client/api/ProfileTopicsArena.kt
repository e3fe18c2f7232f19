/*
 * Cacheable extension arena for ProfileTopicsRecord entries, whose parent arena is PeopleArena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProfileTopicsArena : ExtArena<ProfileTopicsRecord> {
    override val prefix: String = "ppl-topics"
    override val cacheable: Boolean = true

    override val parent: Arena<*>
        get() = PeopleArena
}
