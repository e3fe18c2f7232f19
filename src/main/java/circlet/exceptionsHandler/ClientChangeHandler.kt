/*
 * Handles a switch between two clients, given as an old/new pair. Only when the old one is null
 * and the new one is not does it launch a coroutine on the lifetime that parses every cached
 * exception JSON against the new client, then empties the cache.
 */
package circlet.exceptionsHandler

import circlet.client.api.impl.parse_ClientException
import circlet.platform.client.KCircletClient
import circlet.platform.client.createCallContext
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatcher

class ClientChangeHandler(private val collector: ClientExceptionCollector) :
    (Lifetime, Pair<KCircletClient?, KCircletClient?>) -> Unit {
    override fun invoke(lifetime: Lifetime, clients: Pair<KCircletClient?, KCircletClient?>) {
        val (_, second) = clients

        // Replays the cached exceptions once a client appears
        if (clients.first == null && second != null) {
            launchWithLifetime(lifetime, dispatcher()) {
                collector.exceptionCache()?.let { cache ->
                    for (json in cache.getAll()) {
                        try {
                            parse_ClientException(json, createCallContext(second.apiService))
                        } catch (exc: CancellationException) {
                            // Cancellation is rethrown so the lifetime can stop the loop; any
                            // other failure is printed and skipped, so one bad entry doesn't stop
                            // the rest.
                            throw exc
                        } catch (exc: Throwable) {
                            exc.printStackTrace()
                        }
                    }
                    // Runs after the loop, so entries that failed to parse are cleared as well.
                    cache.clear()
                }
            }
        }
    }
}
