/*
 * Either the single Compatible object, or Incompatible, which bundles the mismatch details for
 * step tags, OS requirements, resources and capabilities.
 */
package circlet.pipelines.types

public sealed class CompatibilityInfoDTO {
    public object Compatible : CompatibilityInfoDTO()

    public data class Incompatible(
        val notMatchedStepTags: NotMatchedStepTagsDTO,
        val matchOSRequirementsInfo: MatchOSRequirementsInfoDTO,
        val matchResourcesInfo: MatchResourcesInfoDTO,
        val notMatchedCapabilities: NotMatchedCapabilitiesDTO,
    ) : CompatibilityInfoDTO()
}
