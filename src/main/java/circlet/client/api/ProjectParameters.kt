/*
 * Declares the HTTP API for project parameters, which are key/value entries with an optional
 * description grouped into bundles. They are listed in batches, created with a String result, and
 * updated or deleted by record id. Each default-bundle call has a Deprecated variant that takes a
 * raw projectId string instead of a nullable ProjectIdentifier.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface ProjectParameters : Api {
    /**
     * identifier and batchInfo may both be null, and the returned Batch carries no element type.
     */
    suspend fun itemsInDefaultBundle(identifier: ProjectIdentifier?, batchInfo: BatchInfo?): Batch<*>

    suspend fun itemsInDefaultBundleDeprecated(projectId: String, batchInfo: BatchInfo?): Batch<*>

    suspend fun update(recordId: String, value: String, description: String?)

    suspend fun create(bundleId: String, key: String, value: String, description: String?): String

    suspend fun createInDefaultBundle(
        key: String,
        value: String,
        description: String?,
        identifier: ProjectIdentifier?,
    ): String

    /**
     * Unlike createInDefaultBundle, this variant takes no description and requires the projectId.
     */
    suspend fun createInDefaultBundleDeprecated(projectId: String, key: String, value: String): String

    suspend fun delete(recordId: String)

    suspend fun items(bundleId: String, batchInfo: BatchInfo?): Batch<*>
}
