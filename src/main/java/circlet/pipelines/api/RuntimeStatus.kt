/*
 * Five runtime states that implement OrderedEnum, declared in order from UNKNOWN to FAILED.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class RuntimeStatus : OrderedEnum {
    UNKNOWN,
    PENDING,
    RUNNING,
    FINISHED,
    FAILED;

    /**
     * The empty companion object lets extension functions be declared on RuntimeStatus.Companion.
     */
    companion object
}
