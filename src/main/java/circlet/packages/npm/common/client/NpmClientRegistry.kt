/*
 * Sends npm registry requests over HTTP for four operations: publishing a package manifest,
 * reading registry status, pinging for read or write access, and paging through search results.
 * Each operation runs its request helper inside withTimeout and turns failures into package-layer
 * exceptions. addPackage, getStatus and search turn a 404 into NoSuchElementException and a
 * timeout into PackagesBadGatewayException, after a debug log. ping turns a Forbidden response
 * into PackagesPermissionDeniedException. The companion's logger and Jackson mapper are shared by
 * all instances.
 */
package circlet.packages.npm.common.client

import circlet.packages.api.PackagesBadGatewayException
import circlet.packages.api.PackagesPermissionDeniedException
import circlet.packages.npm.api.NpmRegistryStatus
import circlet.packages.npm.api.manifest.NpmManifest
import circlet.packages.npm.api.search.NpmSearchQuery
import circlet.packages.npm.api.search.NpmSearchResults
import circlet.packages.npm.api.storage.NpmSingleSourceRegistry
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.ByteArrayContent
import java.util.NoSuchElementException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import libraries.klogging.KLoggers
import runtime.batch.BatchInfo
import runtime.utils.requestPathWithBackoff
import runtime.utils.requestWithBackoff
import runtime.utils.requestWithRetries

internal class NpmClientRegistry(
) : NpmSingleSourceRegistry {

    /**
     * Every request builder below calls this first, so the method, body or parameters set after it
     * are applied on top of whatever it sets.
     */
    private val emptyRequestBlock: suspend HttpRequestBuilder.() -> Unit = {}

    companion object {
        private val log = KLoggers.logger()

        /**
         * Turns a manifest into JSON bytes for the PUT body, using Jackson's Kotlin module.
         */
        private val mapper = jacksonObjectMapper()
    }


    @Throws(PackagesBadGatewayException::class, NoSuchElementException::class)
    suspend fun addPackage(manifest: NpmManifest) {
        try {
            // The limit covers the whole helper call, not one single request, so any backoff the
            // helper does counts against these 30000 ms.
            withTimeout(30000L) {
                // the manifest is sent as a JSON body of a PUT request
                requestPathWithBackoff(manifest.name, {
                    emptyRequestBlock(this)
                    method = HttpMethod.Put
                    // The whole manifest is turned into JSON bytes up front, and ByteArrayContent
                    // sends them with a JSON content type.
                    setBody(ByteArrayContent(mapper.writeValueAsBytes(manifest), ContentType.Application.Json))
                }, {})
            }
        } catch (e: ClientRequestException) {
            // Only a 404 is turned into NoSuchElementException, with no message. Any other 4xx
            // response is rethrown unchanged.
            if (e.response.status == HttpStatusCode.NotFound) {
                throw NoSuchElementException()
            } else {
                throw e
            }
        } catch (e: TimeoutCancellationException) {
            val message =
                    "Failed to put ${manifest.name} manifest in 10000 ms"
            log.debugIfEnabled { message }
            throw PackagesBadGatewayException(message)
        }
    }

    @Throws(PackagesBadGatewayException::class)
    override suspend fun getStatus(): NpmRegistryStatus {
        try {
            return withTimeout(10000L) {
                // The third lambda reads the response body as NpmRegistryStatus. The first
                // argument is null here.
                requestWithBackoff(null, { emptyRequestBlock(this) }, { body<NpmRegistryStatus>() })
            }
        } catch (e: ClientRequestException) {
            if (e.response.status == HttpStatusCode.NotFound) {
                throw NoSuchElementException()
            } else {
                throw e
            }
        } catch (e: TimeoutCancellationException) {
            log.debugIfEnabled { "Failed to get registry status in 10000 ms" }
            throw PackagesBadGatewayException("Failed to get registry status in 10000 ms")
        }
    }

    override suspend fun ping(write: Boolean) {
        try {
            withTimeout(10000L) {
                requestWithRetries(null, "-/ping", 1, {
                    emptyRequestBlock(this)
                    // The flag goes into the query string, for example write=true.
                    parameter("write", write)
                }, { body<Unit>() })
            }
        } catch (e: Exception) {
            val cause = e.cause
            if (e is ClientRequestException) {
                if (e.response.status == HttpStatusCode.Forbidden) {
                    throw PackagesPermissionDeniedException(
                        "No ${if (write) "write" else "read"} access for repository null"
                    )
                }
            }
            // If the exception wraps another, the wrapped cause is thrown. Otherwise the exception
            // itself is thrown.
            throw cause ?: e
        }
    }

    @Throws(PackagesBadGatewayException::class)
    override suspend fun search(query: NpmSearchQuery, info: BatchInfo): NpmSearchResults {
        try {
            return withTimeout(60000L) {
                // BatchInfo fills in the paging values. For example, batchSize 20 and offset 40
                // give size=20&from=40.
                requestPathWithBackoff(
                    "/-/v1/search?text=null&size=${info.batchSize}&from=${info.offset}",
                    { emptyRequestBlock(this) },
                    { body<NpmSearchResults>() }
                )
            }
        } catch (e: ClientRequestException) {
            if (e.response.status == HttpStatusCode.NotFound) {
                throw NoSuchElementException()
            } else {
                throw e
            }
        } catch (e: TimeoutCancellationException) {
            log.debugIfEnabled { "Failed to search packages in registry in 10000 ms" }
            throw PackagesBadGatewayException("Failed to search packages in registry in 10000 ms")
        }
    }
}
