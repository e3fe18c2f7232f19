/*
 * Declares the HTTP API for project secrets grouped into bundles. Secrets are listed in batches of
 * SerializedProjectSecret, created with a String result, and updated or deleted by id. Values
 * travel as Base64 strings together with an optional publicKeyId, and the newer update and
 * default-bundle create also accept a secretReference. Each Deprecated-named variant takes a raw
 * projectId string and requires a value.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface ProjectSecrets : Api {

    /**
     * Flag group named "projectSecrets"; ProjectSecretReferences is flag number 1 in it and is
     * tied to SpaceOnPremiseVersions.obsoleteV20232.
     */
    object Flags : ApiFlags("projectSecrets") {
        object ProjectSecretReferences : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun items(bundleId: String, batchInfo: BatchInfo?): Batch<SerializedProjectSecret>

    /**
     * Both the project identifier and batchInfo may be null here, unlike the Deprecated variant,
     * which requires a projectId string.
     */
    suspend fun itemsInDefaultBundle(
        project: ProjectIdentifier?,
        batchInfo: BatchInfo?,
    ): Batch<SerializedProjectSecret>

    suspend fun itemsInDefaultBundleDeprecated(
        projectId: String,
        batchInfo: BatchInfo?,
    ): Batch<SerializedProjectSecret>

    /**
     * Every parameter except id is nullable, including the Base64 value and the secretReference.
     */
    suspend fun update(
        id: String,
        valueBase64: String?,
        publicKeyId: String?,
        description: String?,
        secretReference: String?,
    )

    /**
     * valueBase64 is required here, and there is no secretReference parameter.
     */
    suspend fun create(
        bundleId: String,
        key: String,
        valueBase64: String,
        publicKeyId: String?,
        description: String?,
    ): String

    /**
     * Unlike create, valueBase64 is nullable here and a secretReference can be passed, so a secret
     * can be created with either argument left null.
     */
    suspend fun createInDefaultBundle(
        key: String,
        valueBase64: String?,
        publicKeyId: String?,
        description: String?,
        secretReference: String?,
        project: ProjectIdentifier?,
    ): String

    /**
     * Takes neither a description nor a secretReference, and valueBase64 is non-null.
     */
    suspend fun createInDefaultBundleDeprecated(
        projectId: String,
        key: String,
        valueBase64: String,
        publicKeyId: String?,
    ): String

    suspend fun delete(id: String)
}
