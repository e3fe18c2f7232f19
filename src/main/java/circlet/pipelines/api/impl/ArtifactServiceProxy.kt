/*
 * Forwards artifact queries to a remote "ArtifactService" through the ApiService client. Each
 * method builds a JSON argument object and passes it to client.call inside client.perform, then
 * returns the converted reply. getArtifacts sends the execution id with optional filters and
 * paging info, and parses the reply with parseArtifactBatch. count sends only the execution id and
 * reads the reply as a plain integer.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ArtifactService
import circlet.pipelines.api.ArtifactUsageType
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.json

internal class ArtifactServiceProxy(private val client: ApiService) : ArtifactService {
    override suspend fun getArtifacts(executionId: String,
                                      usageType: ArtifactUsageType?,
                                      typeFilter: String?,
                                      textFilter: String?,
                                      batchInfo: BatchInfo?): Batch {
        val result = client.perform {
            val args = json {
                put("executionId", executionId)
                // The usage type is only written when one is given
                val usageTypeValue = value("usageType")
                if (usageType != null) client.writeEnum(usageTypeValue, usageType)
                if (typeFilter != null) put("typeFilter", typeFilter)
                if (textFilter != null) put("textFilter", textFilter)
                // The batchInfo object is always written, and stays empty when batchInfo is null,
                // whereas null filters are left out entirely.
                value("batchInfo").obj {
                    if (batchInfo != null) client.writeBatchInfo(this, batchInfo)
                }
            }
            client.call("ArtifactService", "getArtifacts", args, true) { element, context ->
                parseArtifactBatch(element, context)
            }
        }
        return result
    }

    override suspend fun count(executionId: String): Int {
        val result = client.perform {
            val args = json {
                put("executionId", executionId)
            }
            // The reply is expected to be a bare JSON value that holds the count as an integer.
            client.call("ArtifactService", "count", args, true) { element, _ ->
                element.asValue().asInt()
            }
        }
        return result
    }
}
