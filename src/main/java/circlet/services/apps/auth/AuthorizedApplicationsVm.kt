/*
 * Holds authorized applications as suspend readers run in an XTrackableLifetimed scope, with a
 * second reader that derives a status-bearing list from the raw one.
 */
package circlet.services.apps.auth

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.subscriptions.ContextWithStatus
import circlet.subscriptions.buildContextWithStatus
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.XTrackableLifetimed

class AuthorizedApplicationsVm : Lifetimed {
    override val lifetime: Lifetime
        get() = throw NullPointerException()

    private val applications: suspend XTrackableLifetimed.() -> List<ApplicationAuthorizationInContext>? = {
        throw NullPointerException()
    }

    /**
     * Yields null when applications yields null, otherwise one buildContextWithStatus result per
     * entry, in the same order.
     */
    private val applicationsWithStatus: suspend XTrackableLifetimed.() -> List<ContextWithStatus>? = {
        read(applications)?.map { buildContextWithStatus(it) }
    }

    suspend fun removeAuthorization() {
        throw NullPointerException()
    }
}
