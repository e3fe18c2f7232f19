/*
 * Runs a suspending block with the given API flag granted, by wrapping it in an ApiFlagGrant.
 */
package circlet

import kotlinx.coroutines.CoroutineScope
import platform.common.ApiFlag
import platform.common.ApiFlagGrant
import platform.common.withApiFlagGrant

suspend fun <T> withApiFlag(flag: ApiFlag, function: suspend CoroutineScope.() -> T): T {
    return withApiFlagGrant(ApiFlagGrant(flag), function)
}
