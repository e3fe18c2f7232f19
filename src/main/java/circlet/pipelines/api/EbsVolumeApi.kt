/*
 * Describes an EBS volume, including its availability zone, as an AWS resource; every field
 * defaults to null.
 */
package circlet.pipelines.api

data class EbsVolumeApi(
    val volumeId: String? = null,
    val volumeName: String? = null,
    val az: String? = null,
    val volumeState: String? = null,
    val execution: AEApi? = null,
    val claimId: String? = null
) : AwsResourceApi()
