/*
 * Empty sealed level that places step action overviews under the finishing execution overview
 * base.
 */
package circlet.pipelines.api

sealed class StepExecutionActionOverviewDTOBase() : FinishingExecutionOverviewDTOBase() {
}
