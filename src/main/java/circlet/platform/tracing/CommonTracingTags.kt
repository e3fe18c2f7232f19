/*
 * Declares a singleton object that has no members.
 */
package circlet.platform.tracing

object CommonTracingTags
