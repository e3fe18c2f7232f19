/*
 * Client-side proxy for the collaborative-editing service. Each method builds a JSON call body,
 * runs inside the decorator's decorate block, and sends the call through ApiService under the
 * "CollabService" name, parsing any reply with the matching parse function. connect differs from
 * the others in three ways. It opens a flux channel under a fresh client id, issues its call on
 * "flux/CollabService" with packet metadata naming that id, then binds the flux to the caller's
 * lifetime. modify turns a command into a nested object tagged by its class name. The service name
 * is registered with the transport when the proxy is constructed.
 */
package circlet.collab.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocument
import circlet.collab.api.CollabCommand
import circlet.collab.api.CollabConnectedCommand
import circlet.collab.api.CollabService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.buildJsonObjectWrapper
import runtime.json.buildObjectWrapper

internal class CollabServiceProxy(
        private val __service: ApiService,
        private val __decorator: CollabServiceApiDecorators
) : CollabService {
    /**
     * Sends the id under the key "id" and parses the reply into a TextDocument, using the not-null
     * variant of the call.
     */
    override suspend fun getDocument(documentId: String): TextDocument {
        return __decorator.decorate {
            val _call_body = buildJsonObjectWrapper {
                putString("id", documentId)
            }
            __service.callNotNullDefaults("CollabService", "get", _call_body, true) { de_json, de_ctx -> parseTextDocument(de_json, de_ctx) }
        }
    }

    suspend fun connect(source: LifetimeSource, documentId: String, resetCounter: Long, version: Long?): InitializedChannel<CollabCommand, CollabConnectedCommand> {
        return __decorator.decorate {
            val _call_body = buildJsonObjectWrapper {
                putString("documentId", documentId)
                putLong("resetCounter", resetCounter)
                // A null version leaves the key out of the body entirely, so it is not sent as a
                // JSON null.
                version?.let { putLong("version", it) }
            }
            // The suffix comes from the service's nextId counter, so each connect call gets its
            // own flux id, for example "CollabService::connect/7".
            val _flux_client_id = FluxId<CollabCommand>("CollabService::connect/${__service.nextId()}")
            // Each incoming packet is parsed with a fresh call context into a CollabCommand; no
            // third value is passed to ParseResult.
            val channel = _flux_client_id.openFluxChannel(__service, source) { packet ->
                val de_ctx = createCallContext(__service)
                val de_trans = parseCollabCommand(packet.json, de_ctx)
                ParseResult(de_trans, de_ctx, null)
            }
            // PacketMeta carries the flux id opened above, which ties this call to that channel;
            // the parsed reply becomes the subId returned with the channel.
            val subId = __service.callNotNull("flux/CollabService", "connect", _call_body, false, PacketMeta(_flux_client_id.fluxId, 1)) { de_json, de_ctx -> parseCollabConnectedCommand(de_json, de_ctx) }
            // This binding runs only after the call has returned, so it is never reached if
            // callNotNull throws.
            _flux_client_id.bindFluxLifetime(__service, source)
            InitializedChannel(channel, subId)
        }
    }

    /**
     * Sends the command and parses no reply, so the method returns Unit.
     */
    suspend fun modify(command: CollabCommand) {
        __decorator.decorate {
            val _call_body = buildJsonObjectWrapper {
                field("command").buildObjectWrapper {
                    val command_registry = __service.serializationRegistry
                    // The variant is tagged by its simple class name. Each as? block below writes
                    // fields only for the variant that matches, and each of those variants ends by
                    // writing its own "id" object.
                    putString("className", command::class.simpleName!!)
                    (command as? CollabCommand.CollaboratorEvent)?.let {
                        putString("connectionId", it.connectionId)
                        putString("profileId", it.profile)
                        putString("session", it.session)

                        // The type enum is sent by its name, and nothing is added under "type"
                        // when it is null.
                        field("type").let { builder3 ->
                            it.type?.let { builder3.addString(it.name) }
                        }
                        // The id object carries the command's document id and id.
                        field("id").buildObjectWrapper {
                            it.commandId.let { id ->
                                putString("documentId", id.documentId)
                                putString("id", id.id)
                            }
                        }
                    }
                    (command as? CollabCommand.Transaction)?.let {
                        // Each optional part (caret, links, tx, uploads) is delegated to its own
                        // writer and written only when non-null. resetCounter and version are
                        // always written.
                        it.caret?.let { it1 ->
                            field("caret").buildObjectWrapper {
                                writeCaretData(it1, this)
                            }
                        }
                        it.links?.let { it1 ->
                            field("links").buildObjectWrapper {
                                writeCollabLinks(it1, this)
                            }
                        }
                        putLong("resetCounter", it.resetCounter)
                        it.stepCount?.let { it1 -> putInt(it1, "stepsSize") }
                        it.transactionData?.let { it1 ->
                            field("tx").buildObjectWrapper {
                                // Only the transaction writer receives the serialization registry
                                // captured above.
                                writeTransactionData(it1, this, command_registry)
                            }
                        }
                        it.uploads?.let { it1 ->
                            field("uploads").buildObjectWrapper {
                                writeUploadData(it1, this)
                            }
                        }
                        putLong("version", it.version)
                        // The operations string is sent under the key "zipTx".
                        it.operations?.let { it1 -> putString("zipTx", it1) }
                        field("id").buildObjectWrapper {
                            it.commandId.let { id ->
                                putString("documentId", id.documentId)
                                putString("id", id.id)
                            }
                        }
                    }
                    (command as? CollabCommand.TransactionRejected)?.let {
                        // A rejection's reason is written as an enum name when present, followed
                        // by the rejected command's id.
                        field("reason").let { builder3 ->
                            it.reason?.let { builder3.addString(it.name) }
                        }
                        field("id").buildObjectWrapper {
                            it.commandId.let { id ->
                                putString("documentId", id.documentId)
                                putString("id", id.id)
                            }
                        }
                    }
                    (command as? CollabCommand.Reconnect)?.let {
                        // A Reconnect carries nothing but its command id.
                        field("id").buildObjectWrapper {
                            it.commandId.let { id ->
                                putString("documentId", id.documentId)
                                putString("id", id.id)
                            }
                        }
                    }
                }
            }
            __service.callDefaults("CollabService", "modify", _call_body, true)
        }
    }

    suspend fun reset(id: String, type: DraftDocumentType?, text: String, model: String?): TextDocument {
        return __decorator.decorate {
            val _call_body = buildJsonObjectWrapper {
                putString("id", id)
                // The document type goes to its own writer along with the serialization registry,
                // and is skipped when null.
                type?.let { writeDraftDocumentType(it, field("type"), __service.serializationRegistry) }
                putString("text", text)
                model?.let { putString("model", it) }
            }
            __service.callNotNullDefaults("CollabService", "reset", _call_body, true) { de_json, de_ctx -> parseTextDocument(de_json, de_ctx) }
        }
    }

    /**
     * Sends the full text together with the version and reset counter the caller holds, and
     * returns the document parsed from the reply.
     */
    suspend fun updateText(id: String, text: String, model: String?, version: Long, resetCounter: Long): TextDocument {
        return __decorator.decorate {
            val _call_body = buildJsonObjectWrapper {
                putString("id", id)
                putString("text", text)
                model?.let { putString("model", it) }
                putLong("version", version)
                putLong("resetCounter", resetCounter)
            }
            __service.callNotNullDefaults("CollabService", "updateText", _call_body, true) { de_json, de_ctx -> parseTextDocument(de_json, de_ctx) }
        }
    }

    /**
     * Runs during construction, so the service is registered with the transport before any method
     * on this proxy can be called.
     */
    init {
        __service.transport.registerService("CollabService", "41ed21afc84282b97062f27ee150532d291e1dc6")
    }
}
