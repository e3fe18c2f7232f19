/*
 * createWorkingDays constructs a CreateWorkingDaysResult from the stored proxy, passing null for
 * all four of its other arguments.
 */
package circlet.client.api.compat.impl

import circlet.client.api.td.TD_WorkingDays

internal class CreateWorkingDaysContinuation(
    private val proxy: TeamDirectoryCompatProxy,
    ) {

    fun createWorkingDays(): TD_WorkingDays {
        CreateWorkingDaysResult(proxy,
            null,
            null,
            null,
            null)
        throw NullPointerException()
    }
}
