/*
 * Declares the Tracer type as an interface with no members.
 */
package circlet.platform.tracing

interface Tracer
