/*
 * Describes the arena for SecretParameterRecord: its name prefix is SecretParameters_, it is not
 * single, and full loading is only semi-allowed; partition checks are left to the inherited
 * validation.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object SecretParameterArena : Arena<SecretParameterRecord> {
    override val prefix: String
        get() = "SecretParameters_"

    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override val isSingle: Boolean get() = false

    override val fullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED
}
