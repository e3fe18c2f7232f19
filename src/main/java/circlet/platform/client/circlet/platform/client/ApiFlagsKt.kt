package circlet.platform.client.circlet.platform.client

import circlet.platform.client.ApiService
import platform.common.ApiFlag
import platform.common.ApiGrantContext
import kotlin.coroutines.coroutineContext

/**
 * Grants in the current coroutine context skip the service check; with no grant context it falls
 * through to the service checker.
 */
suspend fun requireApiFlag(flag: ApiFlag, service: ApiService) {
    val granted = coroutineContext[ApiGrantContext]?.grants?.any { g -> g.feature == flag } ?: false
    if (granted) {
        return
    }
    // When the service has no flag checker, nothing is checked and the call returns normally.
    service.flagChecker?.checkFlag(flag)
}

/** The same check, as the proxies call it on the flag. */
@JvmName("requireApiFlagOnReceiver")
suspend fun ApiFlag.requireApiFlag(service: ApiService) = requireApiFlag(this, service)

/** The same check under the names that some proxies call it by. */
suspend fun checkApiFlag(flag: ApiFlag, service: ApiService) = requireApiFlag(flag, service)

suspend fun requireExtensionFlags(flag: ApiFlag, service: ApiService) = requireApiFlag(flag, service)
