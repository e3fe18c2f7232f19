/*
 * Defines the AbsenceFlags flag group, whose one nested flag, Categories, names AbsenceFlags as
 * its group.
 */
package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

public object AbsenceFlags : ApiFlags("AbsenceFlags") {
    public object Categories : ApiFlag(
        1,
        AbsenceFlags,
        SpaceOnPremiseVersions.obsoleteV20232
    )
}
