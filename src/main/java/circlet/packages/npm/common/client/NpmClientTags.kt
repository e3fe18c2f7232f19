/*
 * Gives one package's dist-tags over HTTP by sending dist-tags paths through retryWithBackoff.
 * Listing reads the tag-to-version map, and adding sends the version as the body to the tag's
 * path. Each call goes through one wrapper that caps it at 15 seconds. A 404 becomes
 * NoSuchElementException, other client errors are rethrown, and a timeout becomes
 * PackagesBadGatewayException.
 */
package circlet.packages.npm.common.client

import circlet.packages.api.PackagesBadGatewayException
import circlet.packages.npm.api.storage.NpmDistTags
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import libraries.klogging.KLogger
import libraries.klogging.logger
import runtime.utils.retryWithBackoff

class NpmClientTags(private val packageId: String) : NpmDistTags {
    private suspend fun <T> withErrorHandling(operation: String, block: suspend () -> T): T {
        try {
            // The timeout covers the whole block, retries inside retryWithBackoff included, so all
            // attempts together are limited to 15 seconds.
            return withTimeout(15000L) {
                return@withTimeout block()
            }
        } catch (e: ClientRequestException) {
            logger.logException(e) { "Failed to $operation for $packageId" }

            when (e.response.status) {
                // A 404 becomes a NoSuchElementException with no message. The original exception
                // is only logged above.
                HttpStatusCode.NotFound -> throw NoSuchElementException()
                else -> throw e
            }
        } catch (e: TimeoutCancellationException) {
            // Caught separately because a timeout is not a ClientRequestException. It is logged as
            // a warning without the exception and rethrown as a gateway error.
            val message = "Failed to $operation for $packageId in 15000 ms"
            logger.warn(message)
            throw PackagesBadGatewayException(message)
        }
    }

    /**
     * GET /-/package/{package}/dist-tags
     * Fetch a mapping of tags to versions for the specified package.
     *
     * @return A map with all the tags as keys and their matching versions as values
     */
    override suspend fun listTaggedVersions(): Map<String, String> = withErrorHandling("list tagged versions") {
        // The empty lambda leaves the request unchanged, and the second lambda reads the response
        // body as the tag map.
        retryWithBackoff("/-/package/$packageId/dist-tags", {
        }, {
            call.body<Map<String, String>>()
        })
    }

    /**
     * PUT /-/package/{package}/dist-tags/{tag}
     * Sets the `{tag}` for the `{package}` to `{version}`.
     */
    override suspend fun add(tag: String, value: String) {
        withErrorHandling("add tag") {
            retryWithBackoff("/-/package/$packageId/dist-tags/$tag", {
                method = HttpMethod.Put

                // Only the version string is sent as the request body.
                setBody(value)
            }, {
                // The response is read as Unit, so none of its content is used.
                call.body<Unit>()
            })
        }
    }

    companion object {
        private val logger: KLogger = logger()
    }
}
