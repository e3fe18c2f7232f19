/*
 * Wraps suspending API calls. Implementors supply only decorateApiCall, and decorate, execute and
 * call all delegate straight to it.
 */
package circlet.platform.client

interface ApiDecorator {
    suspend fun <T> decorateApiCall(block: suspend () -> T): T

    suspend fun <T> decorate(call: suspend () -> T): T = decorateApiCall(call)

    suspend fun <T> execute(block: suspend () -> T): T = decorateApiCall(block)

    suspend fun <T> call(block: suspend () -> T): T = decorateApiCall(block)

    companion object
}
