/*
 * A marker interface with no members, extended by FailuresController.
 */
package runtime.reactive

interface FailuresProvider
