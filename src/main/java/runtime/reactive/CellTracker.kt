package runtime.reactive

import libraries.coroutines.extra.Lifetime

internal object CellTracker {

    // Each thread evaluates its own cells: a stack shared by the threads that derive values at once gets corrupted.
    private val bucketStacks = ThreadLocal.withInitial { mutableListOf<CacheBucket>() }
    private val bucketStack: MutableList<CacheBucket> get() = bucketStacks.get()
    val untrackable = XUnTrackable()

    class CacheBucket(val callback: ((Property<*>) -> Unit)?) {
        val id: Int = nextId++
        var suspendDepth: Int = 0
        companion object {
            var nextId = 0
        }
    }

    /**
     * Pushes a fresh bucket for the duration of f; nested calls form a stack, so only the
     * innermost bucket records dependencies.
     */
    fun <T> trackDependencies(f : () -> T, callback: ((Property<*>) -> Unit)?): T {
        val cacheBucket = CacheBucket(callback)
        val bucketId = cacheBucket.id
        try {
            bucketStack.add(cacheBucket)
            return f()
        } finally {
            // The popped bucket must be the one pushed here; a mismatch means some nested call
            // left the stack unbalanced.
            if (bucketId != bucketStack.removeAt(bucketStack.lastIndex).id) { throw IllegalStateException("Stack corrupted") }
        }
    }

    /**
     * Runs [f]; a later change of any property that it reads calls [onDependency] with that
     * property, until [lifetime] ends.
     */
    fun <T> frameUpdates(lifetime: Lifetime, onDependency: (Property<*>) -> Unit, f: () -> T): T =
        trackDependencies(f, FrameUpdatesOnDependency("frameUpdates", onDependency, lifetime))

    fun reportDependency(trackable: Property<*>) {
        bucketStack.lastOrNull()?.let {
            // Reports are dropped while any withoutTracking call on this bucket is still running.
            if (it.suspendDepth <= 0) {
                it.callback?.invoke(trackable)
            }
        }
    }

    /**
     * 作用: 执行f期间暂停当前bucket的依赖记录
     */
    fun <T> withoutTracking(f: (XUnTrackable) -> T): T{
        // With no active bucket, f still runs but nothing is suspended.
        val bucket = bucketStack.lastOrNull()
        bucket?.let {
            it.suspendDepth++
        }
        try {
            return f.invoke(untrackable)
        } finally {
            // Decrements the same bucket captured before f, even if f pushed or popped others.
            bucket?.let {
                it.suspendDepth--
            }
        }
    }
}
