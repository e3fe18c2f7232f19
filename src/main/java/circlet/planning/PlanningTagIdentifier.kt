/*
 * URL-parameter form of a planning tag reference; the Id variant's toString renders it as "id:"
 * followed by the id.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class PlanningTagIdentifier {
    @HttpApiUrlParam.Var
    data class Id(
        val id: String
    ) : PlanningTagIdentifier() {
        override fun toString(): String = "id:$id"
    }
}
