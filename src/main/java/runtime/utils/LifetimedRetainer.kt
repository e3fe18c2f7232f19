package runtime.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.Dispatch
import runtime.dateTimeService

/**
* Items can be touched, which updates usage data for it, so that it's not found as isolated and not to be removed.
* It also can be locked, so only one operation happes on item while item is locked w.r.t. to any operation on any item with even same key
* */
//todo: configurable type of eviction
class LifetimedRetainer<TKey, TItem>(val maxSize: Int) {
    class MutexWithUsersCount(val mutex: Mutex) {
        var users: Int = 0
    }
    private val mutexes = LinkedHashMap<TKey, MutexWithUsersCount>()

    inner class ItemWrapper(val key: TKey, val value: TItem?, val itemLifetime: LifetimeSource) {
        var lastUsed = dateTimeService.now()
        val lifetimes = arrayListOf<Lifetime>();
    }

    private val items = LinkedHashMap<TKey, ItemWrapper>()

    /**
     * Update value usage. Using lifetime to remove this particular usage.
     * */
    private fun touch(wrapper: ItemWrapper, lifetime: Lifetime) {
        wrapper.lastUsed = dateTimeService.now()
        // Adding a usage to an evicted wrapper would leave it untracked, so this fails loudly
        // instead.
        if (wrapper.itemLifetime.isTerminated)
            throw IllegalStateException("can't add lifetime to already terminated wrapper")
        wrapper.lifetimes.add(lifetime)
        lifetime.onTermination {
            //drop this usage once its lifetime ends
            launch(Lifetime.Eternal, Dispatch()) {
                wrapper.lifetimes.removeAll { it == lifetime }
            }
        }
    }

    private fun evictOldest() {
        val items = items
        // At most one item is removed per call, so the size drops by one at a time back toward
        // maxSize.
        if (items.count() > maxSize) {
            //calculating to-deletion-candidates
            val unusedItems: Map<TKey, ItemWrapper> = items.filter { it.value.lifetimes.isEmpty() }
            val mockedMin: Map.Entry<TKey, ItemWrapper>? =
                unusedItems.minByOrNull { it.value.lastUsed }
            if (mockedMin != null) {
                //actually deleting found candidate
                val min = items[mockedMin.key]!!
                // Terminating the item lifetime before removal lets resources bound to it, through
                // the factory, be released.
                min.itemLifetime.terminate()
                //deleting Retainer Wrapper
                items.remove(mockedMin.key);
            }
        }
    }

    //iterates over a snapshot of the stored items that hold a value
    suspend fun forEach(clb: suspend (TItem) -> Unit) {
        this.items.values.toList().forEach{ it.value?.let { value -> clb(value) } }
    }

    /**
     * Locks on operations with existing item to prevent any interruption.
     * Lock belongs tp item not call
     * */
    suspend fun <T> withLock(key: TKey, action: suspend () -> T): T {
        val mutexWithUsers = mutexes.getOrPut(key) { MutexWithUsersCount(Mutex()) }
        // The count is raised before waiting on the mutex, so a waiting caller keeps the entry
        // alive while the holder's finally block clears unused entries.
        mutexWithUsers.users += 1
        try {
            return mutexWithUsers.mutex.withLock { action() };
        } finally {
            mutexWithUsers.users -= 1
            // Dropping every entry with no users keeps the map from growing with one mutex per key
            // ever locked, and a later call for the same key makes a fresh mutex.
            mutexes.entries.removeAll { it.value.users == 0 }
        }
    }

    /**
     * Updates item usage by lifetime
     *
     * Note: lifetime only determines lifetime of items usage by code, not lifetime of any object.
     * */
    suspend fun item(lifetime: Lifetime, key: TKey, reason: suspend (Lifetime) -> TItem?): TItem? {
        val result = withLock(key) {
            //updating existing if exists or putting new
            val foundWrapper = items.get(key)
            if (foundWrapper != null) {
                touch(foundWrapper, lifetime);
                //a found wrapper holding null gets replaced by a new value
                val unwrapped = foundWrapper.value
                if (unwrapped != null) return@withLock unwrapped;
            }
            //the item gets its own lifetime, separate from the caller's
            val itemLifetime = LifetimeSource()
            // The factory may return null; the wrapper still stores it, and the next lookup builds
            // a value again.
            val newValue = reason(itemLifetime)
            val newWrapper = ItemWrapper(key, newValue, itemLifetime);
            touch(newWrapper, lifetime);
            items.put(key, newWrapper)
            foundWrapper?.itemLifetime?.terminate()
            newValue
        }
        // Eviction runs outside the per-key lock, after the new or touched item already counts as
        // in use.
        evictOldest()
        return result
    }
}
