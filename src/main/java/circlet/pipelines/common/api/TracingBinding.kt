/*
 * Closed base type for the binding of a tracing message; its subclasses stay in this package.
 */
package circlet.pipelines.common.api

public sealed class TracingBinding
