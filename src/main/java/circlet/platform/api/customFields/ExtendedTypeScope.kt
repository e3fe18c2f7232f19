/*
 * Models where an extended type lives: the single Org object or a Container holding an id, each
 * passing its matching ExtendedTypeScopeType up; Org is marked as a constant URL parameter and
 * Container as a variable one.
 */
package circlet.platform.api.customFields

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
sealed class ExtendedTypeScope(val scopeType: ExtendedTypeScopeType) {

    @HttpApiUrlParam.Const
    object Org : ExtendedTypeScope(ExtendedTypeScopeType.Org)

    @HttpApiUrlParam.Var
    class Container(val containerId: String) : ExtendedTypeScope(ExtendedTypeScopeType.Container) {
        /**
         * Only containerId is compared, so two Container scopes with the same id are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Container) return false

            if (containerId != other.containerId) return false

            return true
        }

        override fun hashCode(): Int {
            return containerId.hashCode()
        }

        override fun toString(): String {
            return "Container(containerId=$containerId)"
        }
    }
}
