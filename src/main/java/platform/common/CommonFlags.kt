/*
 * Flag group named "common" that holds three flags, numbered 1 to 3, each tied to the on-premise
 * version of the same name.
 */
package platform.common

object CommonFlags : ApiFlags("common") {
object obsolete_v2023_1 : ApiFlag(1, CommonFlags, SpaceOnPremiseVersions.obsolete_v2023_1)

object obsolete_v2023_2 : ApiFlag(2, CommonFlags, SpaceOnPremiseVersions.obsolete_v2023_2)

object v2023_3 : ApiFlag(3, CommonFlags, SpaceOnPremiseVersions.v2023_3)
}
