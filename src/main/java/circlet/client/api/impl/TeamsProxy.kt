package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.batch.SyncBatch
import circlet.platform.api.SyncBatchInfo
import runtime.json.jsonBuilder
import circlet.client.api.TD_Team
import circlet.client.api.td.Teams
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

/**
 * The casts narrow the untyped result of decorate to each method's declared return type.
 */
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
    ): Ref {
        // Every request here is built and sent inside decorator.decorate, so whatever the
        // decorator adds applies to building, sending and parsing alike.
        return decorator.decorate {
            val request = jsonBuilder {
                this["name"] = name
                if(description != null) this["description"] = description
                // Null omits the "emails" key entirely, while an empty array sends an empty
                // "emails" list; the server sees these as different requests.
                if(emails != null) { array("emails") { for(emails1 in emails) { item(emails1) } } }
                if(parentId != null) this["parentId"] = parentId
                if(defaultManager != null) this["defaultManager"] = defaultManager
                // Each value is written as its own JSON object through the service's serialization
                // registry, keeping list order.
                if(customFieldValues != null) { array("customFieldValues") { for(customFieldValues1 in customFieldValues) { item { addCustomFieldValue(customFieldValues1, this, service.serializationRegistry) } } } }
                if(externalId != null) this["externalId"] = externalId
            }

            // Mutating commands go through call with addCorrelation set, whereas the lookups below
            // use query without it.
            service.call(
                "Teams",
                "create",
                request,
                true
            ) { j, context ->
                parseCreated(j, context)
            }
        }
    }

    /**
     * Disband a team
     */
    suspend fun disband(id: String): List<*> {
        return decorator.decorate {
            val request = jsonBuilder {
                this["id"] = id
            }

            service.call(
                "Teams",
                "disband",
                request,
                true
            ) { j, context ->
                parseDisbanded(j, context)
            }
        }
    }

    /**
     * Find a team by ID
     */
    suspend fun findById(identifier: TeamIdentifier?): Ref? {
        return decorator.decorate {
            val request = jsonBuilder {
                "id" {
                    // When identifier is null the "id" object is still sent, but it is empty, so
                    // the request always carries an "id" key.
                    if(identifier != null) addTeamIdentifier(identifier, this, service.serializationRegistry)
                }
            }

            service.query(
                service = "Teams",
                command = "findById",
                request = request
            ) { j, context ->
                parseFound(j, context)
            }
        }
    }

    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch {
        return decorator.decorate {
            val request = jsonBuilder {
                "batchInfo" {
                    addSyncBatchInfo(batchInfo, this, service.serializationRegistry)
                }
            }

            service.query(
                service = "Teams",
                command = "getSyncBatch",
                request = request
            ) { j, context ->
                parseSyncBatch(j, context)
            }
        }
    }

    init {
        // Registers the "Teams" API together with its hash
        service.transport.registerApi("Teams", "c8c667d59e20873985f77e6697564e47c12cadff")
    }

    override suspend fun query(batchInfo: BatchInfo?, query: String, withArchived: Boolean): Batch<Ref<TD_Team>> {
        return decorator.decorate {
            val _wrapper: JsonObjectWrapper = jsonObject {
                // The "batchInfo" key is always sent; a null batchInfo yields an empty object
                // rather than an omitted field.
                putValue("batchInfo").putObject {
                    if (batchInfo != null) {
                        writeBatchInfo(batchInfo, this, service.serializationRegistry)
                    }
                }
                putString("query", query)
                putBoolean("withArchived", withArchived)
            }
            // The argument names must match the names registered for the "Teams" API, or the call
            // will not map.
            service.callNotNullDefaults("Teams", "query", _wrapper, true) { j, c ->
                queryParser().invoke(j, c)
            }
        } as Batch<Ref<TD_Team>>
    }
}
