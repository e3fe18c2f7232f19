/*
 * Configures the arena for TD_Membership: it reports itself as single, uses a fixed prefix, leaves
 * partition checks to the Arena defaults and returns SEMI_ALLOWED as its full-load mode.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object MembershipArea : Arena<TD_Membership> {
    private const val ENABLED: Boolean = true
    private const val PREFIX: String = "mrb"

    override val isSingle: Boolean
        get() = ENABLED

    override val prefix: String get() = PREFIX

    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override val fullLoadMode: ArenaFullLoadMode get() {
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
