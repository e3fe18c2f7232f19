/*
 * Turns failed token-endpoint responses into the registry's typed request exceptions and holds
 * helpers for fetching an OAuth token. fetchOAuthToken runs a caller-supplied request and sends
 * any ResponseException, thrown directly or inside a BackoffException, through
 * getAuthResponseException, which picks the exception type by HTTP status. The response helper
 * decodes the token and stores it in tokens under the request URL.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.client.ContainerRegistryCredentials
import circlet.packages.container.registry.model.BadRequestException
import circlet.packages.container.registry.model.Error
import circlet.packages.container.registry.model.ErrorCode
import circlet.packages.container.registry.model.ForbiddenException
import circlet.packages.container.registry.model.NotFoundException
import circlet.packages.container.registry.model.RequestException
import circlet.packages.container.registry.model.UnauthorizedException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.basicAuth
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import libraries.klogging.KLoggers
import runtime.async.BackoffException
import runtime.utils.saveResponse

class RegistryAuth {
    /**
     * Endpoints may return the token under either field; fetchOAuthTokenResponse prefers token and
     * falls back to access_token.
     */
    private data class TokenResponse(
        val token: String? = null,
        val access_token: String? = null
    )

    private data class AuthError(
        val details: String? = null
    )

    companion object {
        private val logger = KLoggers.logger(this)
    }

    /**
     * Keyed by the URL passed to fetchOAuthTokenResponse; a new token for the same URL replaces
     * the old one.
     */
    private val tokens = HashMap<String, String>()

    suspend fun getAuthResponseException(e: ResponseException): RequestException {
        // The body is read more than once below, so the response is saved first
        val response = saveResponse(e.response)
        // A non-JSON body is used as raw text. A JSON body is decoded as AuthError, and the raw
        // text is used when details is null or decoding fails.
        val details = if (response.contentType()?.match(ContentType.Application.Json) != true) {
            response.bodyAsText()
        } else try {
            response.body<AuthError>().details ?: response.bodyAsText()
        } catch (e: Exception) {
            logger.debug("Failed to deserialize oauth response", e)
            response.bodyAsText()
        }
        // Example: a 403 gives a ForbiddenException holding one Error with code DENIED and the
        // extracted details; an unlisted status such as 500 gives a plain RequestException with
        // UNKNOWN.
        return when (response.status) {
            HttpStatusCode.BadRequest -> BadRequestException(listOf(Error(ErrorCode.UNKNOWN, details)))
            HttpStatusCode.Unauthorized -> UnauthorizedException(listOf(Error(ErrorCode.UNAUTHORIZED, details)), null)
            HttpStatusCode.Forbidden -> ForbiddenException(listOf(Error(ErrorCode.DENIED, details)))
            HttpStatusCode.NotFound -> NotFoundException(listOf(Error(ErrorCode.NAME_UNKNOWN, details)))
            else -> RequestException(listOf(Error(ErrorCode.UNKNOWN, details)))
        }
    }

    protected suspend fun fetchOAuthToken(authEndpoint: String?, request: suspend (String) -> Unit) {
        if (authEndpoint == null) {
            throw IllegalArgumentException("No authentication endpoint found in response")
        }
        try {
            request(authEndpoint)
        } catch (e: BackoffException) {
            val error = e.error
            if (error is ResponseException) {
                throw getAuthResponseException(error)
            } else {
                throw e.error
            }
        } catch (e: ResponseException) {
            throw getAuthResponseException(e)
        }
    }

    private suspend fun fetchOAuthTokenBuilder(
        builder: HttpRequestBuilder,
        login: suspend () -> ContainerRegistryCredentials?
    ) {
        // Non-2xx responses are returned rather than thrown, so the caller gets to see the status
        // itself.
        builder.expectSuccess = false

        val credentials = login()
        if (credentials != null) {
            builder.basicAuth(credentials.username, credentials.password)
        }
    }

    private suspend fun fetchOAuthTokenResponse(response: HttpResponse, url: String) {
        val tokenResponse = response.body<TokenResponse>()
        if (tokenResponse.token == null && tokenResponse.access_token == null) {
            throw IllegalArgumentException("OAuth response does not contain token")
        }

        // The case where both fields are null was rejected above, so the !! only runs when token
        // is null and access_token is set.
        tokens[url] = tokenResponse.token ?: tokenResponse.access_token!!
    }
}
