/*
 * Configures a constant extension arena for Profile2FAStatusRecord under PeopleArena, with the
 * prefix "ppl-2fa", single mode turned on and full loading set to SEMI_ALLOWED.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.PeopleArena
import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object Profile2FAStatusArena : ExtArena<Profile2FAStatusRecord> {
    override val parent: Arena<*> get() = PeopleArena
    override val prefix: String get() = "ppl-2fa"
    override val isSingle: Boolean get() = true
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
