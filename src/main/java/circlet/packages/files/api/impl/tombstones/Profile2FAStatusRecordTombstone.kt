/*
 * Builds a Profile2FAStatusRecord from an arena id and record id, ignoring the context; its status
 * is the first declared TwoFactorAuthenticationStatus constant, and first() throws if the enum has
 * none.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.platform.api.CallContext

private object Profile2FAStatusRecordTombstone : (String, String, CallContext) -> Profile2FAStatusRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): Profile2FAStatusRecord =
            Profile2FAStatusRecord(id, TwoFactorAuthenticationStatus.values().first(), arenaId)
}
