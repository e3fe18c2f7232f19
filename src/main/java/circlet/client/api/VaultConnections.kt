/*
 * Defines the HTTP API for Vault connections. It lists connections for an optional project, tests
 * settings without saving them, and creates, updates or deletes a connection by id.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface VaultConnections : Api {

    suspend fun connections(project: ProjectIdentifier?): List<VaultConnection>

    suspend fun testConnection(
        url: String,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String,
    ): VaultConnectionTestResult

    suspend fun create(
        url: String,
        name: String,
        namespace: String?,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String,
        project: ProjectIdentifier?,
    ): String

    /**
     * Unlike create and testConnection, this method takes a nullable secret id, so an update may
     * omit the secret.
     */
    suspend fun update(
        id: String,
        url: String,
        name: String,
        namespace: String?,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String?,
    )

    suspend fun delete(id: String)
}
