/*
 * Records an approval decision with its approver and time; toString prints them in brackets, while
 * equality stays by identity.
 */
package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

public class AbsenceApproval(
    public val approved: Boolean,
    public val approvedBy: Ref<TD_MemberProfile>,
    public val approvedAt: KDateTime

) {
    public override fun toString(): String {
        return "[approved $approved by $approvedBy at $approvedAt]"
    }

}
