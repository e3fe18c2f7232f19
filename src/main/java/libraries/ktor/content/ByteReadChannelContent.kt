/*
 * Declares a Ktor read-channel response body that reports no fixed content length.
 */
package libraries.ktor.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel

class ByteReadChannelContent : OutgoingContent.ReadChannelContent() {
	
	/**
	 * A null length tells Ktor the body size is not known in advance.
	 */
	override val contentLength: Long?
		get() = null
	
	override val contentType: ContentType
		get() = TODO()
	
	override val headers: Headers
		get() = TODO()
	
	override fun readFrom(): ByteReadChannel {
		TODO()
	}
}
