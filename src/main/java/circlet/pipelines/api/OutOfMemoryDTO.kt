/*
 * Stateless singleton failure condition; being an object, it has exactly one instance.
 */
package circlet.pipelines.api

object OutOfMemoryDTO : FailureConditionDTO()
