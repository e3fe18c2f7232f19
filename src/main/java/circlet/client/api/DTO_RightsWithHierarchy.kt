package circlet.client.api

/**
 * Represent all rights in the system.
 */
data class DTO_RightsWithHierarchy(
        val rights: Array<DTO_RightType_Right>,
        val rightsGroups: Array<DTO_RightsGroup>,
        val deps: Array<DTO_RightsDeps>
)
