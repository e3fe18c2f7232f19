/*
 * Wraps a Long step execution id in a distinct inline type.
 */
package circlet.pipelines.common.api

@JvmInline
public value class StepExecId(
    public val value: Long
)
