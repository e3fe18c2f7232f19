/*
 * A function object over ARecord: it casts the record to AbsenceRecord, which throws
 * ClassCastException for other types, then throws NullPointerException instead of returning.
 */
package circlet.absences

import circlet.client.api.AbsenceRecord
import circlet.platform.api.ARecord

internal class ProfileAbsenceHistoryVMRecordFunction1 : (ARecord) -> Any {
    override fun invoke(record: ARecord): Any {
        record as AbsenceRecord
        throw NullPointerException()
    }
}
