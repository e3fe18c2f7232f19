/*
 * Declares an HTTP-exposed Api with four suspending calls that return a string, client info or a
 * Cached value.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

import platform.common.IgnoreTrackingInApiFlagTest
import circlet.platform.api.ClientInfo

@IgnoreTrackingInApiFlagTest
@HttpApi
interface TestServices : Api {
    suspend fun check(): String

    suspend fun checkClientInfo(): ClientInfo

    suspend fun authorizedUser(): String

    /**
     * The only call here that takes an argument.
     */
    suspend fun cached(id: String): Cached
}
