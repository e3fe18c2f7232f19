/*
 * Client proxy for the ApplicationUnfurls service. Each method builds a JSON object request and
 * sends it with service.call when the method has no result, or with service.callNotNullDefaults
 * and a parse function when it has one. Requests are put together through nested let and also
 * scopes over the shared objectMapper, a node factory from CommonHelpers.newNodeFactory and a root
 * ObjectNode filled by a JsonBuilderContext. The application, message and profile arguments are
 * accepted only when null, and lists of unfurls or pattern requests only when empty. In those
 * cases the object written for them stays empty. Any value that is present reaches error() while
 * the request is being built, before a call is made.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.client.api.apps.ApplicationUnfurls
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper

/**
 * Holds only the ApiService, which carries every call.
 */
internal class ApplicationUnfurlsProxy(val service: ApiService) : ApplicationUnfurls {
    /**
     * Sends application, the domains as a string array, and approve; nothing is read from the
     * reply.
     */
    override suspend fun authorizeUnfurlDomains(
        application: ApplicationIdentifier?,
        domains: List<String>,
        approve: Boolean,
    ) {
        // The innermost scopes use also, so the chain evaluates to the root ObjectNode, which is
        // then wrapped for the call; the JsonBuilderContext writes straight into that node.
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        // application is always present as an object. A null value leaves it
                        // empty, and a non-null value makes error() throw IllegalStateException
                        // before any request is sent.
                        it.addObject("application") {
                            if (application != null) {
                                error("Interface reference is not supported.")
                            }
                        }
                        val values = domains
                        // The array node is attached under "domains" before the loop and then
                        // filled with one string per domain in list order; an empty list sends [].
                        CommonHelpers.newArrayNode(buffer, buffer).also { jsonArrayNode ->
                            (node.set("domains", jsonArrayNode) as? ArrayNode)
                            JsonArrayBuilderContext(jsonArrayNode, buffer, mapper).let { arrayContext ->
                                val collection = values
                                for (item in collection) {
                                    arrayContext.addString(item)
                                }
                            }
                        }
                        it.putBoolean(approve, "approve")
                    }
                }
            }
        }
        val rpcResponse = service.call("ApplicationUnfurls", "authorizeUnfurlDomains", JsonObjectWrapper(rpcRequestOut), true)
        return Unit
    }

    /**
     * Same shape as authorizeUnfurlDomains, with the strings under "patterns" and the call aimed
     * at authorizeUnfurlPatterns.
     */
    override suspend fun authorizeUnfurlPatterns(
        application: ApplicationIdentifier?,
        patterns: List<String>,
        approve: Boolean,
    ) {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        // The same null-only rule for application applies as in
                        // authorizeUnfurlDomains.
                        it.addObject("application") {
                            if (application != null) {
                                error("Interface reference is not supported.")
                            }
                        }
                        val values = patterns
                        CommonHelpers.newArrayNode(buffer, buffer).also { jsonArrayNode ->
                            (node.set("patterns", jsonArrayNode) as? ArrayNode)
                            JsonArrayBuilderContext(jsonArrayNode, buffer, mapper).let { arrayContext ->
                                val collection = values
                                for (item in collection) {
                                    arrayContext.addString(item)
                                }
                            }
                        }
                        it.putBoolean(approve, "approve")
                    }
                }
            }
        }
        val rpcResponse = service.call("ApplicationUnfurls", "authorizeUnfurlPatterns", JsonObjectWrapper(rpcRequestOut), true)
        return Unit
    }

    /**
     * The request holds only the application object; the reply must be non-null and is turned by
     * parseUnfurlDomains into the list of strings returned.
     */
    override suspend fun getUnfurlDomains(application: ApplicationIdentifier?): List<String> {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        it.addObject("application") {
                            if (application != null) {
                                error("Interface reference is not supported.")
                            }
                        }
                    }
                }
            }
        }
        // callNotNullDefaults takes the parser as a named argument, and its result is returned
        // unchanged.
        val rpcResponse = service.callNotNullDefaults<List<String>>(
            "ApplicationUnfurls",
            "getUnfurlDomains",
            JsonObjectWrapper(rpcRequestOut),
            true,
            parser = { jsonElement: JsonElement, client: CallContext ->
                parseUnfurlDomains(jsonElement, client)
            }
        )
        return rpcResponse
    }

    /**
     * Mirrors getUnfurlDomains, with parseUnfurlPatterns reading the reply.
     */
    override suspend fun getUnfurlPatterns(application: ApplicationIdentifier?): List<String> {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        it.addObject("application") {
                            if (application != null) {
                                error("Interface reference is not supported.")
                            }
                        }
                    }
                }
            }
        }
        val rpcResponse = service.callNotNullDefaults<List<String>>(
            "ApplicationUnfurls",
            "getUnfurlPatterns",
            JsonObjectWrapper(rpcRequestOut),
            true,
            parser = { jsonElement: JsonElement, client: CallContext ->
                parseUnfurlPatterns(jsonElement, client)
            }
        )
        return rpcResponse
    }

    /**
     * Sends fromEtag when given and batchSize in every case; the reply is parsed by
     * parseUnfurlQueueItems.
     */
    override suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem> {
        // Unlike the other methods, every scope here is let, so the chain evaluates to the value
        // addIntFieldAndWrap returns. That is why rpcRequestOut goes to the call without a
        // JsonObjectWrapper around it.
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).let { node ->
                    JsonBuilderContext(node, buffer, mapper).let {
                        // A null fromEtag leaves the key out entirely rather than writing it.
                        val etag = fromEtag
                        if (etag != null) {
                            it.addLong("fromEtag", etag)
                        }
                        // batchSize is written into node by the same call that produces the
                        // wrapper, so this step has to come last.
                        JsonRequestWrapper.addIntFieldAndWrap(it, batchSize, "batchSize", node)
                    }
                }
            }
        }
        val rpcResponse = service.callNotNullDefaults<List<ApplicationUnfurlQueueItem>>(
            "ApplicationUnfurls",
            "getUnfurlQueueItems",
            rpcRequestOut,
            true,
            parser = { jsonElement: JsonElement, client: CallContext ->
                parseUnfurlQueueItems(jsonElement, client)
            }
        )
        return rpcResponse
    }

    /**
     * Sends the unfurls under "unfurls" and returns the list that parseUnfurlsContent reads from
     * the reply.
     */
    override suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<ApplicationUnfurl> {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        val values = unfurls
                        CommonHelpers.newArrayNode(buffer, buffer).also { jsonArrayNode ->
                            (node.set("unfurls", jsonArrayNode) as? ArrayNode)
                            JsonArrayBuilderContext(jsonArrayNode, buffer, mapper).let { arrayContext ->
                                val collection = values
                                for (item in collection) {
                                    // Every list item makes error() throw, so only an empty list
                                    // reaches the call, sent as "unfurls": [].
                                    arrayContext.addObject() {
                                        error("Interface reference is not supported.")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val rpcResponse = service.callNotNullDefaults<List<ApplicationUnfurl>>(
            "ApplicationUnfurls",
            "postUnfurlsContent",
            JsonObjectWrapper(rpcRequestOut),
            true,
            parser = { jsonElement: JsonElement, client: CallContext ->
                parseUnfurlsContent(jsonElement, client)
            }
        )
        return rpcResponse
    }

    /**
     * Sends queueItemId and a message object; only a null message is accepted, and it leaves that
     * object empty.
     */
    override suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message?) {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        it.putString("queueItemId", queueItemId)
                        it.addObject("message") {
                            if (message != null) {
                                error("Interface reference is not supported.")
                            }
                        }
                    }
                }
            }
        }
        val rpcResponse = service.call("ApplicationUnfurls", "requestExternalAuth", JsonObjectWrapper(rpcRequestOut), true)
        return Unit
    }

    /**
     * The profile argument is written under the key "userId"; only null is accepted, which sends
     * an empty object.
     */
    override suspend fun resetExternalAuthRequests(profile: ProfileIdentifier?) {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        it.addObject("userId") {
                            if (profile != null) {
                                error("Interface reference is not supported.")
                            }
                        }
                    }
                }
            }
        }
        val rpcResponse = service.call("ApplicationUnfurls", "resetExternalAuthRequests", JsonObjectWrapper(rpcRequestOut), true)
        return Unit
    }

    /**
     * Sends the domain strings under "domains" with no application field; an empty list sends [].
     */
    override suspend fun updateUnfurlDomains(domains: List<String>) {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        val values = domains
                        CommonHelpers.newArrayNode(buffer, buffer).also { jsonArrayNode ->
                            (node.set("domains", jsonArrayNode) as? ArrayNode)
                            JsonArrayBuilderContext(jsonArrayNode, buffer, mapper).let { arrayContext ->
                                val collection = values
                                for (item in collection) {
                                    arrayContext.addString(item)
                                }
                            }
                        }
                    }
                }
            }
        }
        val rpcResponse = service.call("ApplicationUnfurls", "updateUnfurlDomains", JsonObjectWrapper(rpcRequestOut), true)
        return Unit
    }

    /**
     * Handles items the same way as postUnfurlsContent: each pattern request reaches error(), so
     * only an empty list is sent, and nothing is read from the reply.
     */
    override suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>) {
        val rpcRequestOut = runtime.json.objectMapper.let { mapper ->
            CommonHelpers.newNodeFactory(Unit, 0).let { buffer ->
                ObjectNode(buffer).also { node ->
                    JsonBuilderContext(node, buffer, mapper).also {
                        val values = patterns
                        CommonHelpers.newArrayNode(buffer, buffer).also { jsonArrayNode ->
                            (node.set("patterns", jsonArrayNode) as? ArrayNode)
                            JsonArrayBuilderContext(jsonArrayNode, buffer, mapper).let { arrayContext ->
                                val collection = values
                                for (item in collection) {
                                    arrayContext.addObject() {
                                        error("Interface reference is not supported.")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val rpcResponse = service.call("ApplicationUnfurls", "updateUnfurlPatterns", JsonObjectWrapper(rpcRequestOut), true)
        return Unit
    }
}
