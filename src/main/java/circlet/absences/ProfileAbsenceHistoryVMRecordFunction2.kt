/*
 * A Unit-returning function over ARecord: it casts the record to AbsenceRecord, which fails for
 * other types, then throws NullPointerException on every call.
 */
package circlet.absences

import circlet.client.api.AbsenceRecord
import circlet.platform.api.ARecord

internal class ProfileAbsenceHistoryVMRecordFunction2 : (ARecord) -> Unit {
    override fun invoke(record: ARecord) {
        record as AbsenceRecord
        throw NullPointerException()
    }
}
