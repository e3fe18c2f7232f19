package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.client.api.td.Teams
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

/**
 * The casts narrow the untyped result of decorate to each method's declared return type.
 */
@Suppress("UNCHECKED_CAST", "USELESS_CAST")
internal class TeamsProxy(val service: ApiService, decorator: TeamsApiDecorators) : Teams  {
    /**
     * Kept as the base ApiDecorator so the extension functions in other files can wrap their calls
     * the same way.
     */
    val decorator: ApiDecorator = decorator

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
                        serializeBatchInfo(batchInfo, this, service.serializationRegistry)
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
