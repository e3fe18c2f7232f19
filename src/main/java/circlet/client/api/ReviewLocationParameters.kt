/*
 * A function object passed where a location expects a parameter-building callback.
 */
package circlet.client.api

import runtime.routing.LocationParameterBuilder

class ReviewLocationParameters : (LocationParameterBuilder) -> Unit {
    // Adds no parameters.
    override fun invoke(builder: LocationParameterBuilder) { }
}
