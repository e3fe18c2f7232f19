package circlet.platform.client

/**
 * Wraps an API call and returns its result, possibly altered.
 */
interface ApiDecorator {
    suspend fun decorate(call: suspend () -> Any?): Any?

    companion object
}
