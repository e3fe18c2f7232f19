/*
 * Holds each known version as a single instance, created when the object is first used. Several
 * properties are aliases that point at the same instance. SpaceOnPremiseVersion does not override
 * equals, so versions compare by identity: two separately built objects with the same string are
 * not equal, while aliases of one object are.
 */
package platform.common

/**
 * Known Space On-Premises versions.
 */
object SpaceOnPremiseVersions {
    val v20221: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2022.1.0") {}

    val obsolete_v2023_1: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.1.0") {}

    val obsolete_v2023_2: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.2.0") {}

    val v2023_3: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.3.0") {}

    // The same versions under the other names that callers use
    val obsoleteV20231 = obsolete_v2023_1
    /**
     * Aliases must stay below their targets, because object properties initialize from top to
     * bottom and an alias placed above its target would read null.
     */
    val v20231 = obsolete_v2023_1
    val V_20231 = obsolete_v2023_1
    val obsoleteV20232 = obsolete_v2023_2
    val v20232 = obsolete_v2023_2
    val V_20232 = obsolete_v2023_2
    /**
     * v20233 and g20233 both point to v2023_3, while g20234 below is a separate object.
     */
    val v20233 = v2023_3
    val g20233 = v2023_3

    /**
     * Backticks are needed because an identifier can't start with a digit, and callers must write
     * them as well.
     */
    val `2019_2`: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2019.2.0") {}
    val v20201: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2020.1.0") {}
    val v2020_3: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2020.3.0") {}
    val g20234: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("2023.4.0") {}

    /**
     * Versions that callers know only by name; the name stands for the version string.
     */
    val firstRelease: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("firstRelease") {}
    val secondRelease: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("secondRelease") {}
    val baseVersion: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("baseVersion") {}
    val nextVersion: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("nextVersion") {}
    val laterVersion: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("laterVersion") {}
    val boardsV2Version: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("boardsV2Version") {}
    val ZEEBE_BASED: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("ZEEBE_BASED") {}
    /**
     * The property name and the version string differ here: deprecatedV13 carries "V13".
     */
    val deprecatedV13: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("V13") {}
    val V15: SpaceOnPremiseVersion = object : SpaceOnPremiseVersion("V15") {}
}
