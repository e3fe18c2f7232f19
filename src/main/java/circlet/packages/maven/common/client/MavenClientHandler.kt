/*
 * Talks to a Maven repository over HTTP with the ktor client. It reads blobs under a timeout,
 * checks existence with HEAD, uploads content with PUT and lists a directory by parsing its HTML
 * index page. tryGetBlob wraps getBlob so that timeouts, missing elements and other failures
 * become null, while ordinary coroutine cancellation is still rethrown.
 */
package circlet.packages.maven.common.client

import circlet.packages.common.utils.getBlob
import circlet.packages.common.utils.toBlobInfo
import circlet.packages.maven.common.api.MavenSingleSourceHandler
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import libraries.io.blobs.RequestContent
import libraries.io.storage.Blob
import libraries.klogging.KLogger
import libraries.klogging.logger
import libraries.ktor.content.ReadableByteChannelContent
import org.jsoup.parser.Parser
import java.util.NoSuchElementException

internal class MavenClientHandler : MavenSingleSourceHandler {

    /**
     * Log messages interpolate '$this', so they show only the simple class name.
     */
    override fun toString(): String = this.javaClass.simpleName

    suspend fun tryGetBlob(path: String): Blob? {
        try {
            // The timeout is 20 * 1000 ms, which is 20 seconds.
            return withTimeout(20 * 1000L) {
                getBlob(path)
            }
        } catch (e: TimeoutCancellationException) {
            if (logger.isInfoEnabled) {
                logger.info("Get blob '$path' from '$this' timed out", e)
            }
            return null
        } catch (e: NoSuchElementException) {
            // A missing element returns null without logging.
            return null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (logger.isWarnEnabled) {
                logger.warn("Failed to get blob '$path' from '$this'", e)
            }
            return null
        }
    }

    private suspend fun getBlob(path: String): Blob =
        if (path.isEmpty()) {
            getBlob(TODO(), path) {
                TODO()
            }
        } else {
            getBlob(TODO(), TODO()) {
                TODO()
            }
        }

    /**
     * Only status 200 counts as present; any other code, including other 2xx codes, gives false.
     */
    suspend fun headBlob(path: String): Boolean {
        TODO()
        val method = HttpMethod.Head
        val response: HttpResponse = TODO()
        // 200 OK
        return response.status.value == 200
    }

    suspend fun putBlob(path: String, content: RequestContent) {
        val request: suspend HttpRequestBuilder.() -> Unit = {
            TODO()
            method = HttpMethod.Put
            val contentType = content.contentType?.let { ContentType.parse(it) }
            setBody(ReadableByteChannelContent(contentType, content.length) { content.openChannel() })
        }
        val response: suspend (HttpResponse) -> Any? = { it.toBlobInfo(path) }
        TODO()
    }

    suspend fun getFiles(path: String): List<String> {
        val url = URLBuilder(TODO())
        val request: suspend HttpRequestBuilder.() -> Unit = {
            TODO()
        }
        val html: suspend (HttpResponse) -> String = { it.call.body<String>() }
        val pureHtml: String = TODO()
        // jsoup parses the page with an empty base URI and scans every element in the body.
        return Parser.parse(pureHtml, "").body().allElements
            .filter {
                // Keeps only links and drops the parent-directory entry, whether it shows as "../"
                // in href or in title.
                it.hasAttr("href") && it.attr("href") != "../" && it.attr("title") != "../"
            }.map { element ->
                val filePath = element.attr("href")
                // Falls back to the link text when the title is blank
                val text = element.attr("title").takeUnless { it.isBlank() } ?: element.text()

                TODO()
            }
    }

    companion object {
        /**
         * One logger is shared by all instances.
         */
        private val logger: KLogger = logger<MavenClientHandler>()
    }

}
