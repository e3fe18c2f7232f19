/*
 * Borrows a digest from a MessageDigestPool and returns it in a finally block, so it goes back to
 * the pool even when the body throws; a collector type holds content, digest and expected total
 * size.
 */
package libraries.ktor.content

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.FlowCollector
import libraries.ktor.blobs.MessageDigestPool

internal suspend fun FlowCollector<ByteBuffer>.digestPayload(
	pool: MessageDigestPool,
	content: DigestContent,
) {
	pool.borrow().let { digest ->
		AtomicLong().let {
			try {
				content::class.let {
					TODO()
				}
			} finally {
				pool.recycle(digest)
			}
		}
	}
}

internal class DigestPayloadCollector<T>(
	val content: DigestContent,
	val digest: MessageDigest,
	val totalSize: Long,
) : FlowCollector<T> {
	
	override suspend fun emit(value: T) {
		(value as ByteBuffer).remaining()
		TODO()
	}
}
