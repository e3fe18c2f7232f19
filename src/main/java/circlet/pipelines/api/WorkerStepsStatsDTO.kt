/*
 * Holds worker activity as a list of KotlinXDate and Int pairs.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDate

import kotlin.Pair

data class WorkerStepsStatsDTO(
    val activity: List<Pair<KotlinXDate, Int>>
)
