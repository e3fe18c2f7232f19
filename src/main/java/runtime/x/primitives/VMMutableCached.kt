/*
 * Declares a marker interface with no members for types to implement.
 */
package runtime.x.primitives

interface VMMutableCached
