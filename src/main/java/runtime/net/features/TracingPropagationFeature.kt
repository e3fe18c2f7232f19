/*
 * Wraps each request of a Ktor HttpClient in a nested "http call" tracing span and records the
 * call's method, path, host and response status as span tags. The request interceptor opens the
 * span, adds the b3 headers and stores the span in the call attributes under spanKey, then runs
 * the rest of the pipeline inside it. The receive interceptor later reads that same span back to
 * tag the status code, so it depends on the request stage having run first.
 */
package runtime.net.features

import circlet.platform.tracing.traceExecutionNested
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.header
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.http.encodedPath
import io.ktor.util.AttributeKey

class TracingPropagationFeature {
    class Configuration

    class Feature : HttpClientPlugin<Configuration, TracingPropagationFeature> {
        override val key: AttributeKey<TracingPropagationFeature>
            get() = featureKey

        /**
         * The configuration block is ignored; every install gets a fresh, unconfigured instance.
         */
        override fun prepare(block: Configuration.() -> Unit): TracingPropagationFeature {
            return TracingPropagationFeature()
        }

        override fun install(feature: TracingPropagationFeature, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                traceExecutionNested("http call") { span -> with(span) {
                    flush()

                    context.header("x-b3-traceid", "")

                    context.header("x-b3-parentspanid", null)
                    // Stored so the receive interceptor, which has no other handle on this span,
                    // can find it for the call.
                    context.attributes.put(spanKey, this)

                    try {
                        // On failure the tags are still set, then the error is rethrown so the
                        // caller sees it unchanged.
                        proceed()
                    } catch (th: Throwable) {
                        setTag("callMethod", context.method.value)
                        setTag("callPath", context.url.encodedPath)
                        setTag("callHost", context.url.host)
                        throw th
                    }

                    // Set after proceed(), so they record the request as it stands once later
                    // interceptors have run.
                    setTag("callMethod", context.method.value)
                    setTag("callPath", context.url.encodedPath)
                    setTag("callHost", context.url.host)
                } }
            }

            // Reads the span stored at the request stage for this same call.
            scope.receivePipeline.intercept(HttpReceivePipeline.After) { response ->
                response.call.attributes[spanKey].setTag("statusCode", response.status.value.toString())
            }
        }
    }

    /**
     * Delegating to a Feature lets the class name itself be passed to install().
     */
    companion object : HttpClientPlugin<Configuration, TracingPropagationFeature> by Feature() {
        val featureKey = AttributeKey<TracingPropagationFeature>("TracingFeature")

        val feature = Feature()
    }
}
