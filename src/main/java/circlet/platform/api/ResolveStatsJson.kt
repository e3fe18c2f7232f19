/*
 * Plain totals for refs and batches, with an array of ResolveSequence entries.
 */
package circlet.platform.api

public class ResolveStatsJson(
    val totalRefs : Int,
    val totalBatches : Int,
    val sequences : Array<ResolveSequence>
)
