/*
 * Builds a private, file-only set of 26 catalogue flags and passes it through toOpenSet.
 */
package circlet.platform.api

import circlet.platform.api.oauth.toOpenSet

/**
 * The flags are not listed in order-field sequence; setOf keeps this insertion order and would
 * drop a repeated entry by data-class equality. Flags such as newReactions, aDateStrings and
 * prefixMentionPatterns are left out, so adding a flag to the catalogue does not add it here.
 */
private val openSet =
    (
        setOf(
            ClientSupportFlag.blogPreviewLightweight,
            ClientSupportFlag.blogPreview,
            ClientSupportFlag.reviewDiscussionsAsThreads,
            ClientSupportFlag.commitUnfurlV2,
            ClientSupportFlag.codeReviewArenaV2,
            ClientSupportFlag.mcClientSideActions,
            ClientSupportFlag.mcInlineElements,
            ClientSupportFlag.textDiffUnfurl,
            ClientSupportFlag.kbbookContextsDeprecation,
            ClientSupportFlag.newMeetingOrg,
            ClientSupportFlag.issueMessageOriginExtension,
            ClientSupportFlag.snapshotDiffUnfurl,
            ClientSupportFlag.telekomNullableChannelInRoom,
            ClientSupportFlag.esAppLightweight,
            ClientSupportFlag.articleArenaExt,
            ClientSupportFlag.newChatPaArenas,
            ClientSupportFlag.absorbChildContacts,
            ClientSupportFlag.channelExtractIdsFromTitle,
            ClientSupportFlag.clientServerDraftSync,
            ClientSupportFlag.hideResolvedContactsV2,
            ClientSupportFlag.noSizeInM2ContactsBatch,
            ClientSupportFlag.newTodo,
            ClientSupportFlag.gitBranchUnfurl,
            ClientSupportFlag.unfurlViewTypes,
            ClientSupportFlag.importTransactionChecklistAndParentIssueSystemFieldEnumValues,
            ClientSupportFlag.checklistSystemFieldEnumValues
        )
    ).toOpenSet()
