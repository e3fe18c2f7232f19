/*
 * Implements ContainsLogsPath and adds no members of its own.
 */
package circlet.pipelines.common.api

public class StepExecutionActionPathBuilder : ContainsLogsPath
