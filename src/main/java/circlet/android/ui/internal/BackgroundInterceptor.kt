/*
 * Records where each coroutine continuation is intercepted and how long until it is released,
 * without changing dispatch, since interceptContinuation returns the continuation unchanged. Each
 * interception captures the calling stack, names it by its outermost frame, stores a wrapper in
 * borrowed under the continuation's hash code and appends it to the group of that name. Release
 * finds the wrapper by the same hash code, stamps its duration, then recomputes active, peak
 * active and maximum duration for every group. report logs the groups under the same lock.
 */
package circlet.android.ui.internal

import circlet.android.ui.main.BackgroundThreadDebugViewComparator
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import libraries.klogging.KLoggers

private val logger = KLoggers.logger()

class BackgroundInterceptor : ContinuationInterceptor {

    override val key: CoroutineContext.Key<*>
        get() = ContinuationInterceptor.Key

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        val thisClass = BackgroundInterceptor::class.java.name
        // frames of the calling code, without the thread itself and this interceptor
        val frames = Thread.currentThread().stackTrace.filter {
            // Drops the getStackTrace frames and frames of this interceptor, including its nested
            // classes, whose names start with its name.
            it.className != "java.lang.Thread" && !it.className.startsWith(thisClass)
        }
        val name = if (frames.isNotEmpty()) {
            // The last frame is the bottom of the stack, so continuations started from the same
            // root caller share one group name.
            frames.last().let {
                "${it.className}.${it.methodName}:${it.lineNumber}"
            }
        } else "Unknown"

        val wrapper = ContinuationWrapper(name, frames, System.currentTimeMillis())
        borrowed[continuation.hashCode()] = wrapper
        synchronized(groups) {
            val group = groups[name] ?: ContinuationGroup()
            // The appended list replaces the group's list through copy, which carries over the
            // group's statistics.
            groups[name] = group.copy(list = Collections.synchronizedList(group.list + wrapper))
        }

        return continuation
    }

    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // Continuations not intercepted here, or already released, have no entry and are ignored.
        val wrapper = borrowed.remove(continuation.hashCode()) ?: return
        wrapper.duration = System.currentTimeMillis() - wrapper.startTime
        // A count above zero marks the wrapper as released, so it stops counting as active below.
        wrapper.count++
        synchronized(groups) {
            groups.forEach { name, group ->
                var activeCount = 0
                // A wrapper that has not been released yet is still running.
                group.list.forEachIndexed { _, cont ->
                    if (cont.name == name && cont.count == 0) activeCount++
                }
                group.activeCount = activeCount
                group.maxActiveCount = max(group.maxActiveCount, activeCount)
            }
            groups.forEach { _, group ->
                group.list.forEach { cont ->
                    group.maxDuration = max(cont.duration, group.maxDuration)
                }
            }
        }
    }

    data class ContinuationGroup(
        val list: List<ContinuationWrapper> = Collections.synchronizedList(emptyList()),
        var maxDuration: Long = -1,
        var activeCount: Int = -1,
        var maxActiveCount: Int = -1,
    )

    data class ContinuationWrapper(
        val name: String,
        val st: List<StackTraceElement>,
        val startTime: Long,
        var duration: Long = 0,
        var count: Int = 0,
    )

    companion object {
        private val borrowed: MutableMap<Int, ContinuationWrapper> = Collections.synchronizedMap(mutableMapOf())
        /**
         * Unlike borrowed, this map is guarded by synchronizing on it.
         */
        private val groups = mutableMapOf<String, ContinuationGroup>()

        /**
         * Logs each group of recorded continuations, the least active first.
         */
        fun report() {
            synchronized(groups) {
                groups.entries.sortedWith(BackgroundThreadDebugViewComparator()).forEach { (name, group) ->
                    logger.info("$name: active ${group.activeCount}, max active ${group.maxActiveCount}, max duration ${group.maxDuration} ms, ${group.list.size} started")
                }
            }
        }
    }
}
