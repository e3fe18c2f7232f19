/*
 * Sealed base for detailed worker instance records, confined to this module and package.
 */
package circlet.pipelines.api

sealed class ManagedWorkerInstanceDetailsDTO
