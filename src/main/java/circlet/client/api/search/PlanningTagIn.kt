/*
 * Identifies a planning tag either by a list of names forming its path or by its id.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PlanningTagIn {
    data class Name(val path: List<String>) : PlanningTagIn()

    data class Id(val id: String) : PlanningTagIn()
}
