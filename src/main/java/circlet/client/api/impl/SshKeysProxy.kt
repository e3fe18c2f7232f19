package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SSHKeyData
import circlet.client.api.SshKeys
import circlet.platform.client.ApiService
import runtime.json.json
import runtime.json.serialize

/**
 * Implements SshKeys by sending each call to ApiService under the "SshKeys" service name, with
 * arguments packed as a JSON payload.
 */
private class SshKeysProxy(private val service: ApiService) : SshKeys {
    override suspend fun addSshKey(
        key: String,
        comment: String,
        profile: ProfileIdentifier?
    ): Unit {
        return service.callDefaultsPayload("SshKeys", "addSshKey", run {
            json {
                // An absent profile is sent as an empty object.
                "profile" to {
                    if (profile != null) profile.serialize(this)
                }
                "key" to key
                "comment" to comment
            }
        }, true)
    }

    override suspend fun deleteSshKey(
        fingerprint: String,
        profile: ProfileIdentifier?
    ): Unit {
        return service.callDefaultsPayload("SshKeys", "deleteSshKey", run {
            json {
                "profile" to {
                    // As in addSshKey, a null profile leaves the "profile" object empty.
                    if (profile != null) profile.serialize(this)
                }
                "fingerprint" to fingerprint
            }
        }, true)
    }

    override suspend fun sshKeys(profile: ProfileIdentifier?): List<SSHKeyData> {
        // The parseSshKeyList result is returned as is, and the call is made through
        // callNotNullDefaults rather than a nullable variant.
        return service.callNotNullDefaults("SshKeys", "sshKeys", run {
            json {
                "profile" to {
                    if (profile != null) profile.serialize(this)
                }
            }
        }, true, ::parseSshKeyList)
    }
}

/**
 * The only way to obtain this proxy from outside the file, since the class is private.
 */
public fun SshKeys.Companion.create(service: ApiService): SshKeys = SshKeysProxy(service)
