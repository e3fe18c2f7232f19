/*
 * An ARecord that holds an id, a start and end date, and an optional all-day flag under one fixed
 * type name. It never reports itself deleted and has no optional name.
 */
package circlet.meetings.vm

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref

class FakeNonWorkingDaysRecord(id: String,
                               start: KotlinXDateImpl,
                               end: KotlinXDateImpl,
                               profile: Ref<*>,
                               allDay: Boolean?) : ARecord {

    override val id: String = id
    val start: KotlinXDate = start
    val end: KotlinXDate = end
    val allDay: Boolean? = allDay

    /**
     * The getter reads kind on each call, so after construction the type name is always the
     * constant declared below.
     */
    override val typeName: String get() = kind
    override val isDeleted: Boolean get() = false
    override val optionalName: String? get() = null

    val kind: String = "fake-non-working"
}
