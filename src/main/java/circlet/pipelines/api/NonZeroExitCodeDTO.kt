/*
 * Stateless singleton failure condition, so comparisons go by its one instance.
 */
package circlet.pipelines.api

object NonZeroExitCodeDTO : FailureConditionDTO()
