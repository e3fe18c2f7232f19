/*
 * A function object over LocationParameterBuilder whose invoke leaves the builder untouched, so
 * nothing is added through it.
 */
package circlet.documents.attachments

import runtime.routing.LocationParameterBuilder

internal class AttachmentCreationUrl : Function1<LocationParameterBuilder, Unit> {
    override fun invoke(p1: LocationParameterBuilder) {
        // adds no location parameters
    }
}
