package runtime.sync

import kotlinx.coroutines.sync.Mutex

/**
 * Every lock and unlock returns at once, so callers get no mutual exclusion.
 */
object FakeMutex : Mutex{
    override suspend fun lock(owner: Any?) {}
    override fun unlock(owner: Any?) {}

}
