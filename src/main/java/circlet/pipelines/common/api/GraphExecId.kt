package circlet.pipelines.common.api

/**
 * Inline wrapper so graph execution ids can't be passed where another Long id is expected.
 */
@JvmInline
public value class GraphExecId(
    public val value: Long
)
