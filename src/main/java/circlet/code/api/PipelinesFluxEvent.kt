/*
 * Abstract base with no members, so subclasses supply all of its content.
 */
package circlet.code.api

abstract class PipelinesFluxEvent
