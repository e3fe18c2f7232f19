/*
 * Writes each buffer of a flow into a ByteChannel until a write is cancelled or hits a channel
 * write error, then reports attempt and byte totals to onProgress.
 */
package libraries.ktor.content

import io.ktor.util.cio.ChannelWriteException
import io.ktor.utils.io.ByteChannel

import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile

private suspend fun <C : CoroutineScope> C.readChannelJob(
	channel: ByteChannel,
	flow: Flow<ByteBuffer>,
	onProgress: (Long, Long) -> Unit,
) {
	// Throws if the scope has no Job.
	val job = requireNotNull(coroutineContext[Job])
	channel.attachJob(job)

	val attempts = AtomicLong()
	val bytes = AtomicLong()
	flow.takeWhile {
		with(it) {
			attempts.incrementAndGet()
			val startPosition = position()
			var result = true
			try {
				channel.writeFully(this)
			} catch (_: ChannelWriteException) {
				result = false
			} catch (_: CancellationException) {
				result = false
			} catch (e: Throwable) {
				if (logger.isWarnEnabled()) {
					logger.warn("Weird stuff", e)
				}
			} finally {
				// Counts consumed bytes even when the write fails: 100 then 40 of 100 gives 140.
				bytes.addAndGet((position() - startPosition).toLong())
			}
			result
		}
	}
		.onCompletion { onProgress(attempts.get(), bytes.get()) }
		.collect()
}
