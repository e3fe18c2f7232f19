/*
 * Forwards team operations to a remote API service. Each method builds a JSON request object and
 * passes it to the service with the "Teams" API name and an operation name, then turns the JSON
 * reply into TD_Team references or batches. Every call is wrapped in decorator.decorate, so
 * TeamsApiDecorators can act around each request. The init block registers the "Teams" API with
 * the service transport when the proxy is constructed, before any of its methods can be called.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.batch.SyncBatch
import circlet.platform.api.SyncBatchInfo
import circlet.client.api.TD_Team
import circlet.client.api.td.Teams
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class TeamsProxy(val service: ApiService, val decorator: TeamsApiDecorators) : Teams {
    /**
     * Create a team
     */
    suspend fun create(
        name: String,
        description: String?,
        emails: Array<String>?,
        parentId: String?,
        defaultManager: String?,
        customFieldValues: List<CustomFieldInputValue>?,
        externalId: String?
    ): Ref<*> {
        return decorator.decorate {
            val request = jsonObject {
                putString("name", name)
                // Optional arguments that are null are left out of the request instead of being
                // sent as JSON null.
                if(description != null) putString("description", description)
                if(emails != null) { putArray("emails") { for(emails1 in emails) { addString(emails1) } } }
                if(parentId != null) putString("parentId", parentId)
                if(defaultManager != null) putString("defaultManager", defaultManager)
                // Each custom field value becomes its own JSON object in the array, written by
                // serializeCustomFieldInputValue with the service's serialization registry.
                if(customFieldValues != null) { putArray("customFieldValues") { for(customFieldValues1 in customFieldValues) { addObject { serializeCustomFieldInputValue(customFieldValues1, this, service.serializationRegistry) } } } }
                if(externalId != null) putString("externalId", externalId)
            }

            service.callNotNull(
                "Teams",
                "create",
                request,
                true
            ) { j, context ->
                parseRef<TD_Team>(j, context, "TD_Team")
            }
        }
    }

    /**
     * Disband a team
     */
    suspend fun disband(id: String): List<*> {
        return decorator.decorate {
            val request = jsonObject {
                putString("id", id)
            }

            // Disbanding parses the reply as a list of TD_Team references rather than a single
            // one, so callers get a List back.
            service.callNotNull(
                "Teams",
                "disband",
                request,
                true
            ) { j, context ->
                parseRefList<TD_Team>(j, context, "TD_Team")
            }
        }
    }

    /**
     * Find a team by ID
     */
    suspend fun findById(identifier: TeamIdentifier?): Ref<*>? {
        return decorator.decorate {
            val request = jsonObject {
                // The "id" object is always written, so a null identifier sends an empty object
                // rather than omitting the field.
                putObject("id") {
                    if(identifier != null) serializeTeamIdentifier(identifier, this, service.serializationRegistry)
                }
            }

            // Unlike the other operations, this goes through call instead of callNotNull, which
            // matches the nullable Ref return type.
            service.call("Teams", "findById", request, true, null) { j, context ->
                parseRef<TD_Team>(j, context, "TD_Team")
            }
        }
    }

    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<*> {
        return decorator.decorate {
            val request = jsonObject {
                putObject("batchInfo") {
                    // batchInfo is non-null here, so it is serialized without the null check that
                    // query needs.
                    serializeSyncBatchInfo(batchInfo, this, service.serializationRegistry)
                }
            }

            service.callNotNull("Teams", "getSyncBatch", request, true) { j, context ->
                parseSyncBatch<TD_Team>(j, context, "TD_Team")
            }
        }
    }

    init {
        // Registers the "Teams" API together with its hash
        service.transport.registerApi("Teams", "c8c667d59e20873985f77e6697564e47c12cadff")
    }

    override suspend fun query(batchInfo: BatchInfo?, query: String, withArchived: Boolean): Batch<Ref<TD_Team>> {
        // The decorated result is cast to Batch<Ref<TD_Team>> after the block to satisfy the Teams
        // override, relying on the class-level UNCHECKED_CAST suppression.
        return decorator.decorate {
            // For example, query(null, "ops", false) produces {"batchInfo":{}, "query":"ops",
            // "withArchived":false}, because the batchInfo object is written even when it is
            // empty.
            val _wrapper: JsonObjectWrapper = jsonObject {
                putObject("batchInfo") {
                    if (batchInfo != null) {
                        writeBatchInfo(batchInfo, this, service.serializationRegistry)
                    }
                }
                putString("query", query)
                putBoolean("withArchived", withArchived)
            }
            service.callNotNull("Teams", "query", _wrapper, true) { json, context -> parseRefBatch<TD_Team>(json, context, "TD_Team") }
        } as Batch<Ref<TD_Team>>
    }
}
