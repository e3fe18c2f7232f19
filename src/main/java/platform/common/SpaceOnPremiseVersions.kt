package platform.common

/**
 * Known Space On-Premises versions.
 */
object SpaceOnPremiseVersions {
    /**
     * Each entry is a distinct anonymous subclass, so its identity differs from every other
     * instance even when the version strings match.
     */
    val v20221: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2022.1.0") {}

    val obsolete_v2023_1: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.1.0") {}

    val obsolete_v2023_2: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.2.0") {}

    val v2023_3: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.3.0") {}
}
