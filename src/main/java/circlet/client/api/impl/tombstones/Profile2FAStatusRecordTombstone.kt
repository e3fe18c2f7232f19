/*
 * Returns a Profile2FAStatusRecord for id and arenaId whose status is the first declared
 * TwoFactorAuthenticationStatus constant, so reordering that enum changes the result.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.platform.api.CallContext

object Profile2FAStatusRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return Profile2FAStatusRecord(id, TwoFactorAuthenticationStatus.values().first(), arenaId)
    }
}
