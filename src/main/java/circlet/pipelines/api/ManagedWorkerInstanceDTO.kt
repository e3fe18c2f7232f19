/*
 * Sealed base for worker instance records; subclasses must share this module and package.
 */
package circlet.pipelines.api

sealed class ManagedWorkerInstanceDTO
