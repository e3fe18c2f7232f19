/*
 * Profile right letting members, collaborators and guests create their own permanent tokens; the
 * object also carries a permanentTokensLimit constant.
 */
package circlet.common.permissions

object CreatePermanentTokens :
    RightImpl(
        RightType.Profile, "Profile.PermanentTokens.Create",
        "Create permanent tokens for yourself",
        group = RightGroup.MemberPermanentTokens,
        flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    ),
    ProfileRight {

    const val permanentTokensLimit: Int = 0
}
