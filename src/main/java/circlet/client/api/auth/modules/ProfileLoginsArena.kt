/*
 * Extension arena with prefix "ppl-logins" that holds ProfileLoginsRecord entries and uses
 * PeopleArena as its parent.
 */
package circlet.client.api.auth.modules

import circlet.client.api.PeopleArena
import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

public object ProfileLoginsArena : ExtArena<ProfileLoginsRecord> {
    override val prefix: String = "ppl-logins"

    override val isSingle: Boolean = true

    override val parent: Arena<*>
        get() = PeopleArena
}
