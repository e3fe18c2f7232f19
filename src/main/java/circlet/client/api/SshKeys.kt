/*
 * Declares suspend HTTP calls that add, delete and list SSH keys. Each takes a nullable profile,
 * and deletion picks a key by its fingerprint.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface SshKeys : Api {
    suspend fun addSshKey(key: String, comment: String, profile: ProfileIdentifier?): Unit

    suspend fun deleteSshKey(fingerprint: String, profile: ProfileIdentifier?): Unit

    suspend fun sshKeys(profile: ProfileIdentifier?): List<SSHKeyData>

    companion object
}
