/*
 * Configures Reflections-based class scanning over a request's URLs and class loader, indexing
 * annotated types and subtypes. createReflections copies the request into a ConfigurationBuilder
 * and wraps it in an AsyncReflections. That object carries the executor, a pending-scan counter
 * and a result future, and it does not scan in its constructor. PluginsBuilder holds a URL set for
 * each descriptor and an ordered set of scanned URLs.
 */
package runtime.container

import java.net.URL
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import org.reflections.Reflections
import org.reflections.scanners.Scanners
import org.reflections.util.ConfigurationBuilder

class ReflectionsClassScanner : ExtensionAwareClassScanner {

    internal fun createReflections(name: String, executor: ExecutorService, request: ReflectionsScannerRequest): AsyncReflections {
        val configuration = ConfigurationBuilder()
            .addClassLoaders(request.classLoader)
            .setUrls(request.urls)
            .setScanners(Scanners.TypesAnnotated, Scanners.SubTypes)
        return AsyncReflections(name, executor, configuration)
    }

    /**
     * Asynchronous version of Reflections.
     */
    class AsyncReflections(name: String, val executor: ExecutorService, configuration: ConfigurationBuilder) : Reflections(configuration) {

        private val scanResult = CompletableFuture<Pair<Int, Int>>()

        /**
         * Counts scans still in flight; ActuallyScanCallback decrements it each time a scan
         * completes.
         */
        val pendingScans = AtomicInteger()

        // the constructor of Reflections scans eagerly; this one starts empty
        override fun scan(): Map<String, Map<String, Set<String>>> = emptyMap()

        private val lock = Object()
    }

    class PluginsBuilder {
        /**
         * LinkedHashMap keeps descriptors in the order they were added.
         */
        private val pluginMap = LinkedHashMap<PluginDescriptor, HashSet<URL>>()
        private val scannedUrls = LinkedHashSet<URL>()
    }

    data class ReflectionsScannerRequest(val urls: Set<URL>, val classLoader: ClassLoader)

    companion object
}
