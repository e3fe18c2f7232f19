/*
 * Sets a volatile flag from a JVM shutdown hook, which is registered when the object is first
 * used.
 */
package libraries.klogging

import kotlin.concurrent.thread

internal object ShutdownListener {
    @Volatile
    var shutdown = false

    init {
        Runtime.getRuntime().addShutdownHook(thread(start = false, name = "Logging: shutdown listener") {
            shutdown = true
        })
    }
}
