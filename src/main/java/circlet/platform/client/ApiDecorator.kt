package circlet.platform.client

/**
 * Wraps an API call and returns its result, possibly altered.
 */
interface ApiDecorator {
    suspend fun <T> decorateApiCall(block: suspend () -> T): T

    suspend fun <T> decorate(call: suspend () -> T): T = decorateApiCall(call)

    companion object
}
