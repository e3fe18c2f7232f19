/*
 * Serves a response body by opening a fresh channel from producer on each write and copying it
 * fully into Ktor's output channel.
 */
package libraries.ktor.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.nio.copyTo

import java.nio.channels.ReadableByteChannel

import kotlin.io.use

class ReadableByteChannelContent(
	override val contentType: ContentType?,
	override val contentLength: Long?,
	override val headers: Headers = Headers.Empty,
	private val producer: suspend () -> ReadableByteChannel,
) : OutgoingContent.WriteChannelContent() {
	override suspend fun writeTo(channel: ByteWriteChannel) {
		// use closes the source even if copying throws.
		producer().use { it.copyTo(channel, Long.MAX_VALUE) }
	}
}
