/*
 * Builds an AsyncReflections for a scanner request, giving it a fixed thread pool sized at twice
 * the processor count.
 */
package runtime.container

import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import runtime.NamedThreadFactory
import runtime.container.ReflectionsClassScanner.AsyncReflections

class CreateScanner(private val scanner: ReflectionsClassScanner) : (ReflectionsClassScanner.ReflectionsScannerRequest) -> AsyncReflections {
    override fun invoke(it: ReflectionsClassScanner.ReflectionsScannerRequest): AsyncReflections {
        // With 8 processors this makes 16 threads, each named with the ReflectionsScannerRequest-
        // prefix.
        val pool = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() * 2,
            NamedThreadFactory("ReflectionsScannerRequest-", false)
        ) as ThreadPoolExecutor

        try {
            // The name is the request's data-class toString, which lists its urls and class
            // loader.
            return scanner.createReflections(it.toString(), pool, it)
        } finally {
            // This runs even when creation throws; shutdown stops the pool from accepting new
            // tasks, while queued ones still finish.
            pool.shutdown()
        }
    }
}
