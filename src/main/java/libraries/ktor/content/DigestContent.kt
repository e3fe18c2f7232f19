package libraries.ktor.content

import libraries.io.content.BlobBody

/**
 * Declares a content type that implements BlobBody and adds no members.
 */
class DigestContent : BlobBody {
	
	
}
