/*
 * No-op request block: invoking it leaves the given request builder unchanged.
 */
package circlet.packages.dart.common.storage

import io.ktor.client.request.HttpRequestBuilder

internal class DefaultRequestBlock: suspend (HttpRequestBuilder) -> Unit {
    override suspend fun invoke(builder: HttpRequestBuilder) {
    }
}
