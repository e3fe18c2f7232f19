/*
 * Sealed base for failure conditions; subclasses must sit in this package and module.
 */
package circlet.pipelines.api

sealed class FailureConditionDTO
