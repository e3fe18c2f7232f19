/*
 * Sends requests to a container registry through a Ktor HttpClient, building each URL by appending
 * a path to a base URL and turning error responses into the registry's RequestException subtypes.
 * executeRequest, getRequest and headRequest each make one attempt. If that attempt fails with
 * UnauthorizedException, they make one more identical attempt and let its outcome propagate.
 * executeRequest goes through executeRegistryRequest, which checks status codes itself. getRequest
 * and headRequest go through executeRegistryRequestWithBackoff, which does no status check of its
 * own. Both send any caught ResponseException through getResponseException.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.model.BadRequestException
import circlet.packages.container.registry.model.ErrorResponse
import circlet.packages.container.registry.model.ForbiddenException
import circlet.packages.container.registry.model.NotFoundException
import circlet.packages.container.registry.model.RequestException
import circlet.packages.container.registry.model.UnauthorizedException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.http.auth.parseAuthorizationHeader
import io.ktor.http.takeFrom
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

class RegistryHttpClient(private val httpClient: HttpClient) {
    companion object {
        val logger: KLogger = KLoggers.logger {}
    }

    suspend fun <T> executeRequest(
        url: String,
        path: String,
        configure: HttpRequestBuilder.() -> Unit,
        responseHandler: suspend (response: HttpResponse) -> T
    ): T {
        // Only UnauthorizedException leads to a second attempt; any other exception from the first
        // attempt propagates unchanged.
        try {
            return executeRegistryRequest(url, path, configure, responseHandler)
        } catch (e: UnauthorizedException) {
            // retried once below
        }
        return executeRegistryRequest(url, path, configure, responseHandler)
    }

    suspend fun <T> getRequest(
        url: String,
        path: String,
        headers: Map<String, List<String>>,
        configure: HttpRequestBuilder.() -> Unit,
        responseHandler: suspend (response: HttpResponse) -> T
    ): T {
        try {
            return executeRegistryRequestWithBackoff(HttpMethod.Get, url, path, headers, configure, responseHandler)
        } catch (e: UnauthorizedException) {
            // retried once below
        }
        return executeRegistryRequestWithBackoff(HttpMethod.Get, url, path, headers, configure, responseHandler)
    }

    suspend fun <T> headRequest(
        url: String,
        path: String,
        configure: HttpRequestBuilder.() -> Unit = {},
        responseHandler: suspend (response: HttpResponse) -> T
    ): T {
        try {
            return executeRegistryRequestWithBackoff(HttpMethod.Head, url, path, emptyMap(), configure, responseHandler)
        } catch (e: UnauthorizedException) {
            // retried once below
        }
        return executeRegistryRequestWithBackoff(HttpMethod.Head, url, path, emptyMap(), configure, responseHandler)
    }

    suspend fun getResponseException(it: ResponseException): RequestException {
        // Saving the call keeps the body readable for deserialization, even though
        // executeRegistryRequest has already read it with bodyAsText.
        val response: HttpResponse = it.response.call.save().response
        // HEAD responses have no body to parse, so they always yield an empty error list.
        val errors = if (response.request.method != HttpMethod.Head) {
            try {
                response.call.body<ErrorResponse>().errors
            } catch (e: Exception) {
                if (logger.isErrorEnabled) {
                    logger.error(
                        "Failed to deserialize HTTP ${response.status.value} response: ${response.request.method.value} ${response.request.url}",
                        e
                    )
                }
                // A body that is not a valid ErrorResponse still produces an exception, just with
                // no errors.
                emptyList()
            }
        } else {
            emptyList()
        }

        // Only 400, 401, 403 and 404 get specific subtypes; every other status becomes a plain
        // RequestException.
        val e = when (response.status) {
            HttpStatusCode.BadRequest -> BadRequestException(errors)
            HttpStatusCode.Unauthorized -> {
                val wwwAuthHeader = response.headers[HttpHeaders.WWWAuthenticate]
                // For a parameterized header such as Bearer realm="x",error="invalid_token", this
                // yields "invalid_token"; a missing or non-parameterized header yields null.
                val headerError = wwwAuthHeader?.let { parseAuthorizationHeader(it) }
                    ?.let { authHeader ->
                        if (authHeader is HttpAuthHeader.Parameterized) {
                            authHeader.parameter("error")
                        } else {
                            null
                        }
                    }
                // A header error replaces the body errors with a single Error. Otherwise the body
                // errors are kept. The raw header is passed on in both cases.
                UnauthorizedException(
                        headerError?.let {
                            listOf(
                                    circlet.packages.container.registry.model.Error(message = "Failed to authorize", detail = it)
                            )
                        } ?: errors,
                        wwwAuthHeader
                )
            }
            HttpStatusCode.Forbidden -> ForbiddenException(errors)
            HttpStatusCode.NotFound -> NotFoundException(errors)
            else -> RequestException(errors)
        }
        return e
    }

    suspend fun <T> executeRegistryRequest(
        url: String,
        path: String,
        configure: HttpRequestBuilder.() -> Unit,
        responseHandler: suspend (response: HttpResponse) -> T
    ): T {
        val requestUrl = URLBuilder(url).apply { appendPathSegments(path.trimStart('/')) }.buildString()
        try {
            val response = httpClient.request(requestUrl) {
                // status codes are validated below
                expectSuccess = false
                // configure runs last, so it can override expectSuccess or anything else set
                // before it.
                configure()
            }
            // Statuses 200–399 pass through. 4xx, 5xx and any other status are thrown as the
            // matching Ktor exception, with the body text as its message, and the catch below
            // converts it.
            when (response.status.value) {
                in 200 until 400 -> {}
                in 400 until 500 -> throw ClientRequestException(response, response.bodyAsText())
                in 500 until 600 -> throw ServerResponseException(response, response.bodyAsText())
                else -> throw ResponseException(response, response.bodyAsText())
            }
            // The handler only sees responses with status below 400. Any ResponseException it
            // throws is also converted below.
            return responseHandler(response)
        } catch (e: ResponseException) {
            throw getResponseException(e)
        }
    }

    suspend fun <T> executeRegistryRequestWithBackoff(
        method: HttpMethod,
        url: String,
        path: String,
        headers: Map<String, List<String>>,
        configure: HttpRequestBuilder.() -> Unit,
        responseHandler: suspend (response: HttpResponse) -> T
    ): T {
        val requestUrl = URLBuilder(url).apply { appendPathSegments(path.trimStart('/')) }.buildString()
        try {
            val response = httpClient.request {
                // Method and URL are set before configure, so configure can override them.
                this.method = method
                this.url.takeFrom(requestUrl)
                // Values are appended, so they add to any headers the client sets by default
                // rather than replacing them.
                headers.forEach { (name, values) -> this.headers.appendAll(name, values) }
                configure()
            }
            // No status check happens here; a ResponseException only arises if the client's own
            // settings or the configure block raise one for the status, or if the handler throws
            // one.
            return responseHandler(response)
        } catch (e: ResponseException) {
            throw getResponseException(e)
        }
    }
}
