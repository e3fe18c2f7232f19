/*
 * Keeps the current thread's tracing context, which the coroutine element installs and restores.
 */
package circlet.platform.tracing

object PlatformTracingContextStorage {
    val contextHolder : ThreadLocal<TracingContext> = ThreadLocal()

    fun set(context: TracingContext?) = contextHolder.set(context)
}
