/*
 * Identifies a checklist in HTTP URL parameters. Id is the only variant, and its toString renders
 * "id:" followed by the id.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ChecklistIdentifier {
    @Suppress(Suppression.Argument.NullabilityMismatch)
    @HttpApiUrlParam.Var
    data class Id(val id: String) : ChecklistIdentifier() {
        override fun toString(): String {
            return "id:$id"
        }
    }
}
