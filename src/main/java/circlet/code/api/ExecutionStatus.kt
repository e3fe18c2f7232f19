/*
 * Lists the states that an external check's execution reports in ExternalCheckDTO, from scheduled
 * through running to its end states.
 */
package circlet.code.api

import circlet.platform.api.annotations.HttpApiName
import platform.db.annotations.OrderedEnum

@HttpApiName
enum class ExecutionStatus : OrderedEnum {
    SCHEDULED,
    PENDING,
    READY_TO_START,
    FAILED_TO_START,
    RUNNING,
    FAILING,
    SUCCEEDED,
    TERMINATED,
    FAILED,
    HANGING;
}
