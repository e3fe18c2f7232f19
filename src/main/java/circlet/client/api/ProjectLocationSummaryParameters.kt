/*
 * Defines a singleton function object that accepts a LocationParameterBuilder.
 */
package circlet.client.api

import runtime.routing.LocationParameterBuilder

object ProjectLocationSummaryParameters : (LocationParameterBuilder) -> Unit {
    override fun invoke(builder: LocationParameterBuilder) {
    }
}
