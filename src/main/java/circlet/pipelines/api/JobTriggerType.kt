/*
 * Lists the events that can start a job, from manual runs to merges.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class JobTriggerType : OrderedEnum {
    MANUAL,
    GIT_PUSH,
    SCHEDULE,
    GIT_BRANCH_DELETED,
    CODE_REVIEW_OPENED,
    CODE_REVIEW_CLOSED,
    SAFE_MERGE,

}
