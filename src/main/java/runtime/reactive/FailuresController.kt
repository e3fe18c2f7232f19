/*
 * Joins failure handling and failure providing into one interface type.
 */
package runtime.reactive

interface FailuresController : FailuresHandler, FailuresProvider
