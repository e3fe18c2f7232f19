package circlet.client.api

import circlet.platform.api.Ref
import runtime.DarkTheme

/**
 * Profile and display settings for the current user; several preferences are nullable.
 */
public data class MeInfo(
    public val profile: Ref<TD_MemberProfile>,
    public val profilePic: kotlin.String?,
    public val preferredLanguage: Ref<TD_Language>,
    public val englishLanguage: Ref<TD_Language>,
    public val navBarMenuItems: kotlin.collections.List<NavBarMenuItem>?,
    public val navBarProjects: kotlin.collections.List<kotlin.String>,
    public val typographySettings: TypographySettings?,
    public val firstDayOfWeek: kotlin.Int,
    public val darkTheme: DarkTheme?,
    public val themeName: kotlin.String?,
    public val draftType: DraftDocumentType?,
    public val todoFilters: kotlin.Boolean?
)
