/*
 * Suspend function object that configures an outgoing request by adding an Accept header for any
 * content type, and holds a repository reference.
 */
package circlet.packages.dart.common.storage

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.append

internal class BlobRequestBlock(
    private val repository: DartClientRepository
) : suspend (HttpRequestBuilder) -> Unit {
    override suspend fun invoke(builder: HttpRequestBuilder) {
        builder.apply {
            headers.append(HttpHeaders.Accept, ContentType.Any)
        }
        TODO()
    }
}
