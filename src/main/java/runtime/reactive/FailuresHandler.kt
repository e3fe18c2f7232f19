/*
 * Receives failures. The shared noop handler rethrows each error it is given.
 */
package runtime.reactive

interface FailuresHandler {
    fun onFailure(error: Throwable)

    companion object {
        val noop = object : FailuresHandler {
            override fun onFailure(error: Throwable) = throw error
        }
    }
}
