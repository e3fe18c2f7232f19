/*
 * Response handler that reads an HTTP response body as a NewVersionUpload, the object whose url
 * and fields drive the multipart upload.
 */
package circlet.packages.dart.common.storage

import circlet.packages.dart.common.api.NewVersionUpload
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

internal class UploadSessionResponseHandler : suspend (HttpResponse) -> NewVersionUpload {
    override suspend fun invoke(response: HttpResponse): NewVersionUpload = response.body()
}
