package circlet.code.review

import circlet.client.api.ProjectLocation
import runtime.routing.LocationParameterBuilder

/**
 * Can be passed wherever a function over LocationParameterBuilder is expected. invoke never adds a
 * parameter to the builder it receives.
 */
internal class ReviewListFiltersToParameters : (LocationParameterBuilder) -> Unit {
    override fun invoke(locationParameters: LocationParameterBuilder) {
        // Touches the location's parameter holder, then always fails with a null dereference.
        ProjectLocation.Companion.ReviewListFilters.parameterId
        throw NullPointerException()
    }
}
