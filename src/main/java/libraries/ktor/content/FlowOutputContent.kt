/*
 * Defines a Ktor read-channel body with unknown length and no content type, plus a file-level
 * logger named after that class that logs each readFrom call.
 */
package libraries.ktor.content

import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger(FlowOutputContent::class.java.name)

class FlowOutputContent : OutgoingContent.ReadChannelContent() {
	override fun readFrom(): ByteReadChannel {
		logger.info { "readFrom()" }
		TODO()
	}
	
	override val contentLength: Long?
		get() = null
	
	override val contentType: ContentType?
		get() = null
}
