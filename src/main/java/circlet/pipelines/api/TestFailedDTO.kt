/*
 * A singleton failure condition with no fields, so every use shares one instance.
 */
package circlet.pipelines.api

object TestFailedDTO : FailureConditionDTO()
