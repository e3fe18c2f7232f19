/*
 * Closes the wrapped ktor HttpClient whenever this function object is invoked.
 */
package runtime.net

import io.ktor.client.HttpClient

class ClientCloser(private val client: HttpClient) : () -> Unit {
    override fun invoke() {
        client.close()
    }
}
