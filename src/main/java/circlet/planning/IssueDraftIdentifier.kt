/*
 * Identifies a draft in HTTP URL parameters; Id renders as "id:" followed by the raw id string.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class IssueDraftIdentifier {
    @HttpApiUrlParam.Var
    data class Id(val id: String) : IssueDraftIdentifier() {
        override fun toString(): String = "id:$id"
    }
}
