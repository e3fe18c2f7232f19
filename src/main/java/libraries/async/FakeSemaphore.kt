package libraries.async

import kotlinx.coroutines.sync.Semaphore

/** A semaphore which never blocks and does not apply back pressure. */
internal object FakeSemaphore : Semaphore {
  /**
   * Both calls return at once, so callers never wait and permits are never counted.
   */
  override val availablePermits: Int
    get() = Int.MAX_VALUE

  override fun tryAcquire(): Boolean = true

  override fun release() = Unit
  override suspend fun acquire() = Unit
}
