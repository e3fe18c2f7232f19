/*
 * A Mutex that never blocks: every lock attempt succeeds at once without suspending, unlock does
 * nothing, and it never reports being locked or held.
 */
package runtime.sync

import kotlinx.coroutines.selects.SelectClause2
import kotlinx.coroutines.sync.Mutex

object FakeMutex : Mutex{
    override val isLocked: Boolean get() = false
    override fun tryLock(owner: Any?): Boolean = true
    override suspend fun lock(owner: Any?) {}
    override fun unlock(owner: Any?) {}
    override fun holdsLock(owner: Any): Boolean = false

    /**
     * Reading onLock always throws, so this mutex cannot take part in select.
     */
    @Deprecated("Mutex.onLock deprecated without replacement. For additional details please refer to #2794")
    override val onLock: SelectClause2<Any?, Mutex>
        get() = throw UnsupportedOperationException("FakeMutex cannot be used in select")
}
