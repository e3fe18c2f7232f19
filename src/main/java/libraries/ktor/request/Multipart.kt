/*
 * Reads all multipart parts into a list for a block, then disposes each part whether the block
 * returns or throws.
 */
package libraries.ktor.request

import io.ktor.http.content.MultiPartData
import io.ktor.http.content.PartData
import io.ktor.http.content.readAllParts

suspend fun <T> MultiPartData.useAllParts(block:suspend (List<PartData>)->T):T {
    val parts = this.readAllParts()
    try {
        return block(parts)
    }
    finally {
        for(part in parts) {
            part.dispose.invoke()
        }
    }
}
