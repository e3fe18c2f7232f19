/*
 * Implements the Emojis API on the client by turning each method into a remote call on ApiService,
 * addressed by the service name "Emojis" plus a method name. Every call runs inside
 * decorator.decorate, and a lambda writes the arguments as fields of a JSON object. Methods that
 * return a value use callNotNull with a parser for the reply, while methods with no result use
 * service.call. The constructor registers the API hash on the transport, so that registration
 * happens before any call can be made through this proxy.
 */
package circlet.client.api.impl

import circlet.client.api.Emojis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class EmojisProxy(
    __service: ApiService,
    __decorator: EmojisApiDecorators
) : Emojis {

    val service: ApiService = __service
    /**
     * Keeps the EmojisApiDecorators argument under the wider ApiDecorator type, which is all the
     * methods below need in order to wrap calls.
     */
    val decorator: ApiDecorator = __decorator

    init {
        // announce this API's name together with its hash to the service transport
        service.transport.registerApiHash("Emojis", "dd7d784659eeaed1b0c18cab204e0d7cff44439e")
    }

    /**
     * Sends the given names and parses the server's list of integers with returnNonExistingParser.
     */
    override suspend fun returnNonExisting(
        names: List<String>
    ): List<kotlin.Int> {
        return decorator.decorate {
            service.callNotNull<List<kotlin.Int>>(
                "Emojis",
                "returnNonExisting", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        // The parameter is called names, but its values go under the key "emojis"
                        // in list order; for example ["a","b"] becomes {"emojis":["a","b"]}, and
                        // an empty list sends an empty array.
                        val l1 = JsonArrayBuilderContext(__json__.array("emojis"))
                        for (item in names) {
                            l1.value(item)
                        }
                    }
                }, true, null,
                returnNonExistingParser()
            )
        }
    }

    /**
     * Sends the emoji strings for the reportUsage method and expects no return value.
     */
    override suspend fun reportUsage(
        emojis: kotlin.collections.ArrayList<kotlin.String>
    ) {
        decorator.decorate {
            service.call(
                "Emojis",
                "reportUsage",
                { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        // Written exactly like returnNonExisting's body: one "emojis" array, with
                        // an element for each string in the ArrayList.
                        val l1 = JsonArrayBuilderContext(__json__.array("emojis"))
                        for (item in emojis) {
                            l1.value(item)
                        }
                    }
                }
            , true)
        }
    }

    override suspend fun customEmojisInfo(
        query: kotlin.String,
        batchInfo: runtime.batch.BatchInfo,
        sortBy: kotlin.String?,
        order: runtime.x.ColumnSortOrder?
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
        // The reply is a batch of CustomEmojiInfo, and parseCustomEmojiInfoBatch parses it, the
        // same parser search2 uses.
        return decorator.decorate {
            service.callNotNull<runtime.batch.Batch<circlet.client.api.CustomEmojiInfo>>(
                "Emojis",
                "customEmojisInfo", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("query", query)
                    }

                    run {
                        // batchInfo is written into a nested "batchInfo" object using the
                        // service's serialization registry, not as a flat value.
                        val l0 = __json__.obj("batchInfo")
                        run {
                            batchInfo.kotlinx_serialization_serialize(
                                l0,
                                service.serializationRegistry
                            )
                        }
                    }
                    // A null sortBy leaves the "sortBy" key out of the request entirely rather
                    // than sending a null value, and order below is handled the same way.
                    if (sortBy != null) {
                        run {
                            __json__.value("sortBy", sortBy)
                        }
                    }
                    if (order != null) {
                        run {
                            order.kotlinx_serialization_serialize(
                                __json__.obj("order"),
                                service.serializationRegistry
                            )
                        }
                    }
                }, true, null,
                { n, pctx -> parseCustomEmojiInfoBatch(n, pctx) }
            )
        }
    }

    /**
     * Builds the request from query, an optional label and a batchInfo object, then parses the
     * reply as a CustomEmojiInfo batch.
     */
    override suspend fun search2(
        query: kotlin.String,
        label: kotlin.String?,
        batchInfo: runtime.batch.BatchInfo
    ): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
        return decorator.decorate {
            service.callNotNull<runtime.batch.Batch<circlet.client.api.CustomEmojiInfo>>(
                "Emojis",
                "search2", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("query", query)
                    }
                    // Just as with sortBy, a null label means the "label" field is not sent at
                    // all.
                    if (label != null) {
                        run {
                            __json__.value("label", label)
                        }
                    }
                    run {
                        val l0 = __json__.obj("batchInfo")
                        run {
                            batchInfo.kotlinx_serialization_serialize(
                                l0,
                                service.serializationRegistry
                            )
                        }
                    }
                }, true, null,
                { n, pctx -> parseCustomEmojiInfoBatch(n, pctx) }
            )
        }
    }

    override suspend fun emojisMeta(
    ): circlet.client.api.EmojisMetaDTO {
        return decorator.decorate {
            // The EmojisMeta flag check runs inside decorate, before the request body is built or
            // sent.
            requireApiFlag(circlet.client.api.Emojis.Flags.EmojisMeta, service)
            service.callNotNull<circlet.client.api.EmojisMetaDTO>(
                "Emojis",
                "emojisMeta",
                { it ->
                    JsonBuilderContext(it, objectMapper)
                }, true, null,
                emojisMetaParser()
            )
        }
    }

    /**
     * Not an override of the Emojis interface, so it can only be reached through the proxy type;
     * it sends the emoji name together with the attachment ID.
     */
    suspend fun add(
        emoji: kotlin.String,
        attachmentId: kotlin.String
    ) {
        decorator.decorate {
            service.call(
                "Emojis",
                "add", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("emoji", emoji)
                    }
                    run {
                        __json__.value("attachmentId", attachmentId)
                    }
                }
            , true)
        }
    }

    /**
     * Also not an interface override; it identifies the emoji to remove by name alone.
     */
    suspend fun delete(
        emoji: kotlin.String
    ) {
        decorator.decorate {
            service.call(
                "Emojis",
                "delete", { it ->
                    val __json__ = JsonBuilderContext(it, objectMapper)
                    run {
                        __json__.value("emoji", emoji)
                    }
                }
            , true)
        }
    }
}
