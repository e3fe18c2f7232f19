/*
 * Response handler that reads the HTTP response body as a nullable DartPackage through Ktor's
 * body() conversion.
 */
package circlet.packages.dart.common.storage

import circlet.packages.dart.common.api.DartPackage
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

internal class PackageResponseHandler : suspend (HttpResponse) -> DartPackage? {
    override suspend fun invoke(response: HttpResponse): DartPackage? = response.body()
}
