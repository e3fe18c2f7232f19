package circlet.pipelines.common.api

/**
 * Inline wrapper so service execution ids can't be passed where another Long id is expected.
 */
@JvmInline
public value class ServiceExecId(
    public val value: Long
)
