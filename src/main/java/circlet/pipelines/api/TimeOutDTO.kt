/*
 * Failure condition with no data; as an object, every use shares one instance.
 */
package circlet.pipelines.api

object TimeOutDTO : FailureConditionDTO()
