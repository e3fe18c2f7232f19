/*
 * Wraps a Long resource claim id in a distinct inline type.
 */
package circlet.pipelines.common.api

@JvmInline
public value class ResourceClaimId(
    public val value: Long
)
