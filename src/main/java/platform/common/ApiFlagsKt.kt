/*
 * apiFlagContext adds a grant to the current coroutine's ApiGrantContext set, starting from an
 * empty set if there is none, and runs the block under the larger set, so nested calls add up.
 * withApiFlagGrant just delegates to it.
 */
package platform.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun <T> apiFlagContext(grant: ApiFlagGrant<*>, block: suspend CoroutineScope.() -> T): T {
    val grants = coroutineContext[ApiGrantContext.KEY]?.grants ?: emptySet()
    return withContext(ApiGrantContext(grants + grant), block)
}

suspend fun <T> withApiFlagGrant(grant: ApiFlagGrant<*>, block: suspend CoroutineScope.() -> T): T = apiFlagContext(grant, block)
