/*
 * Holds filter state and, when notifyFiltersChanged is called, passes the current filtersState
 * value to the supplied callback along with the session and lifetime.
 */
package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

class FiltersController(val onFiltersChanged: suspend (List<ListContract.Filter>, Lifetime, UserSession) -> Unit) {

    /**
     * A separate list from filtersState. notifyFiltersChanged reads only filtersState.
     */
    val filters = ArrayList<ListContract.Filter>()

    internal val filtersState = PropertyImpl<List<ListContract.Filter>>(emptyList())

    suspend fun notifyFiltersChanged(session: UserSession, lifetime: Lifetime) {
        onFiltersChanged(filtersState.value, lifetime, session)
    }
}
