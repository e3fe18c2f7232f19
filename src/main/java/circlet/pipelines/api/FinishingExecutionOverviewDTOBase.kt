/*
 * Abstract base that joins the execution overview base class with the finishing overview's display
 * name.
 */
package circlet.pipelines.api

abstract class FinishingExecutionOverviewDTOBase : ExecutionOverviewDTOBase(), FinishingExecutionOverview
