/*
 * Adds a single fixed parameter, "f" set to "0", to any location parameter builder it is invoked
 * with.
 */
package circlet.client.api

import runtime.routing.LocationParameterBuilder

private class CreateFileUrlParameters : (LocationParameterBuilder) -> Unit {
    override fun invoke(builder: LocationParameterBuilder) {
        builder.addParameter("f", "0")
    }
}
