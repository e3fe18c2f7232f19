/*
 * Coroutine context element that carries the granted flags. Its companion object is the lookup
 * key, and toString lists the simple class name of each grant's flag.
 */
package platform.common

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ApiGrantContext(val grants: Set<ApiFlagGrantBase>) : AbstractCoroutineContextElement(KEY) {
    companion object : CoroutineContext.Key<ApiGrantContext> {
        val KEY: CoroutineContext.Key<ApiGrantContext> = this
    }

    class Key : CoroutineContext.Key<ApiGrantContext>

    override fun toString(): String = "ApiGrantContext(${grants.joinToString(",") { it.feature::class.simpleName ?: "" }})"
}
