/*
 * Pipelines flux event that carries a list of job overviews.
 */
package circlet.pipelines.api

data class NewJobOverviewsAvailable(
        val overviews: List<JobOverviewDTO>
) : PipelinesFluxEvent()
