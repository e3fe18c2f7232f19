/*
 * Wraps a Long step action execution id in a distinct inline type.
 */
package circlet.pipelines.common.api

@JvmInline
public value class StepExecActionId(
    public val value: Long
)
