/*
 * Named hints, each with an optional KotlinXDate built through dateOf. Only the four
 * RETENTION_POLICIES_ entries and CALENDAR_TABS pass a date. Every other entry takes the
 * constructor default of null.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.dateOf

enum class Hint constructor(
    val date: KotlinXDate? = null
) {
    RETENTION_POLICIES_INTRO(date = dateOf(2021, 6, 20)),
    RETENTION_POLICIES_CONFIGURE(date = dateOf(2021, 6, 20)),
    RETENTION_POLICIES_DRY_RUN(date = dateOf(2021, 6, 20)),
    RETENTION_POLICIES_ENABLE(date = dateOf(2021, 6, 20)),

    /**
     * Entries without arguments, starting here, get date = null from the default.
     */
    DOCS_NEW_RT,

    SPN_DOCUMENTS_ZERO_STATE,
    SPN_BOARDS_ZERO_STATE,
    SPN_REPOS_CREATE_ZERO_STATE,
    SPN_REPOS_MIGRATE_ZERO_STATE,

    EXTERNAL_ISSUE_TRACKER,

    CALENDAR_TABS(date = dateOf(2021, 10, 20)),

    USER_PROJECT_FAVORITE_REPOSITORIES,

    FLAG_FOR_FOLLOWUP_REVIEW_DISCUSSION,

    PROJECT_ADMIN_ISSUE_CUSTOM_FIELD_MANAGEMENT,

    ADMINISTRATION_BASICS, ADMINISTRATION_PROFILES, ADMINISTRATION_POSITIONS, ADMINISTRATION_INVITATIONS, ADMINISTRATION_EXTERNAL_USERS,

    INLINE_DOCUMENT_HISTORY_SHORTCUTS, INLINE_QUICK_ACCESS, ADMINISTRATION, CUSTOMIZE_DASHBOARD, INVITATIONS, MOBILE_APPS_CHAT, PINNED_PROJECT_CARD;
}
