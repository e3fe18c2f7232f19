/*
 * Carries the FailureInfo of a failed call and builds its message from the path and from
 * describe(info), which picks the first error field that is present.
 */
package runtime

public class RpcException(
    public val info: FailureInfo,
    path: String
) : RuntimeException("Call to $path failed with error: ${describe(info)}")
