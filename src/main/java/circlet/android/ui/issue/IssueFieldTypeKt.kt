/*
 * Maps a custom field type to its IssueFieldType by checking its class, with one branch per
 * supported type.
 */
package circlet.android.ui.issue

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.TeamCFType
import circlet.kb.api.DocumentCFType
import circlet.kb.api.DocumentListCFType
import circlet.planning.IssueCFType
import circlet.planning.IssueListCFType

/**
 * Thirteen CFType classes are mapped here. STATUS, BOARD, CHECKLIST, TAG, TOPIC, ASSIGNEE and
 * PARENT never come from this function. Any other CFType yields null, so callers must handle a
 * field type that has no entry.
 */
fun toIssueFieldType(fieldType: CFType): IssueFieldType? = when (fieldType) {
    is LocationCFType -> IssueFieldType.LOCATION
    is TeamCFType -> IssueFieldType.TEAM
    is ProfileCFType -> IssueFieldType.PROFILE
    is ProfileListCFType -> IssueFieldType.PROFILE_LIST
    is ProjectCFType -> IssueFieldType.PROJECT
    is IssueCFType -> IssueFieldType.ISSUE
    is IssueListCFType -> IssueFieldType.ISSUE_LIST
    is EnumCFType -> IssueFieldType.ENUM
    is EnumListCFType -> IssueFieldType.ENUM_LIST
    is OpenEnumCFType -> IssueFieldType.OPEN_ENUM
    is OpenEnumListCFType -> IssueFieldType.OPEN_ENUM_LIST
    is DocumentCFType -> IssueFieldType.DOCUMENT
    is DocumentListCFType -> IssueFieldType.DOCUMENT_LIST
    else -> null
}
