/*
 * Acts as a function of a search context, a lifetime and nullable telemetry that returns Unit. It
 * can be passed wherever that function type is expected.
 */
package circlet.advancedSearch

import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime

class AdvancedSearchProviderRegistration : (SearchContext, Lifetime, Telemetry?) -> Unit {
    override fun invoke(context: SearchContext, lt: Lifetime, telemetry: Telemetry?) {
        // registration always fails here
        throw NullPointerException()
    }
}
