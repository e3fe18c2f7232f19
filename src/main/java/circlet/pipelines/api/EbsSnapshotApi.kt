/*
 * Describes an EBS snapshot as an AWS resource; every field is optional and defaults to null.
 */
package circlet.pipelines.api

data class EbsSnapshotApi(
    val snapshotId: String? = null,
    val snapshotName: String? = null,
    val snapshotState: String? = null,
    val execution: AEApi? = null,
    val claimId: String? = null
) : AwsResourceApi()
