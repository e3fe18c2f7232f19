/*
 * Implements SshKeys by forwarding each method as a remote "SshKeys" call through the given
 * ApiService, sending a JSON body that always holds a "profile" object plus the key and comment or
 * the fingerprint. The proxy class is private, so callers obtain it only through the create
 * extension.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SSHKeyData
import circlet.client.api.SshKeys
import circlet.platform.client.ApiService
import runtime.json.json

private class SshKeysProxy(private val service: ApiService) : SshKeys {
    override suspend fun addSshKey(
        key: String,
        comment: String,
        profile: ProfileIdentifier?
    ): Unit {
        return service.call("SshKeys", "addSshKey", json {
            // An absent profile is sent as an empty object.
            putObject("profile") {
                // Writing into the object's own builder with the service's serialization registry
                // keeps the profile encoded the same way as other calls made through this service.
                if (profile != null) serializeProfileIdentifier(profile, this, service.serializationRegistry)
            }
            putString("key", key)
            putString("comment", comment)
        }, true)
    }

    override suspend fun deleteSshKey(
        fingerprint: String,
        profile: ProfileIdentifier?
    ): Unit {
        return service.call("SshKeys", "deleteSshKey", json {
            putObject("profile") {
                if (profile != null) serializeProfileIdentifier(profile, this, service.serializationRegistry)
            }
            putString("fingerprint", fingerprint)
        }, true)
    }

    override suspend fun sshKeys(profile: ProfileIdentifier?): List<SSHKeyData> {
        // callNotNull hands the response to parseSshKeyList, so this returns the parsed list of
        // SSHKeyData rather than a nullable result.
        return service.callNotNull("SshKeys", "sshKeys", json {
            putObject("profile") {
                if (profile != null) serializeProfileIdentifier(profile, this, service.serializationRegistry)
            }
        }, true, null, ::parseSshKeyList)
    }
}

/**
 * Each call wraps the given service in a new proxy.
 */
public fun SshKeys.Companion.create(service: ApiService): SshKeys = SshKeysProxy(service)
