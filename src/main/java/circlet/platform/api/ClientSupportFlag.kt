/*
 * Defines named, numbered flags that a client can be marked as supporting, plus a fixed catalogue
 * of them in the companion. Each flag is a value that pairs a name string with an integer order.
 * The catalogue entries are internal, so only this module can refer to them by property, while any
 * code can build a flag through the public constructor. Other code, such as the HTTP flag set,
 * picks catalogue entries by property.
 */
package circlet.platform.api

/**
 * Equality and hashing use both fields, so a flag with the same name but a different order is a
 * different flag, and a set keeps both.
 */
data class ClientSupportFlag(val name: String, val order: Int) {

    companion object {
        /**
         * Orders rise with declaration order but are not contiguous: 11, 21, 25, 30, 33, 38 to 45,
         * 47, 48, 53 and 54 are not used here, so an order is not a position in this list.
         */
        internal val blogPreview: ClientSupportFlag = ClientSupportFlag("BLOG_PREVIEW", 1)
        internal val newReactions: ClientSupportFlag = ClientSupportFlag("NEW_REACTIONS", 2)
        internal val articleArenaExt: ClientSupportFlag = ClientSupportFlag("ARTICLE_ARENA_EXT", 3)
        internal val modificationQueueUpgrade: ClientSupportFlag = ClientSupportFlag("MODIFICATION_QUEUE_UPGRADE", 4)
        internal val aDateStrings: ClientSupportFlag = ClientSupportFlag("A_DATE_STRINGS", 5)
        internal val mcForIssues: ClientSupportFlag = ClientSupportFlag("MC_FOR_ISSUES", 6)
        internal val draftsContactList: ClientSupportFlag = ClientSupportFlag("DRAFTS_CONTACT_LIST", 7)
        internal val absorbChildContacts: ClientSupportFlag = ClientSupportFlag("ABSORB_CHILD_CONTACTS", 8)
        internal val newTodo: ClientSupportFlag = ClientSupportFlag("NEW_TODO", 9)
        internal val newMeetingOrg: ClientSupportFlag = ClientSupportFlag("NEW_MEETING_ORG", 10)
        internal val codeReviewArenaV2: ClientSupportFlag = ClientSupportFlag("CODE_REVIEW_ARENA_V2", 12)
        internal val gitBranchUnfurl: ClientSupportFlag = ClientSupportFlag("GIT_BRANCH_UNFURL", 13)
        internal val docsFeedRenaming: ClientSupportFlag = ClientSupportFlag("DOCS_FEED_RENAMING", 14)
        internal val clientServerDraftSync: ClientSupportFlag = ClientSupportFlag("CLIENT_SERVER_DRAFT_SYNC", 15)
        internal val newChatPaArenas: ClientSupportFlag = ClientSupportFlag("NEW_CHAT_PA_ARENAS", 16)
        internal val mcClientSideActions: ClientSupportFlag = ClientSupportFlag("MC_CLIENT_SIDE_ACTIONS", 17)
        internal val commitUnfurlV2: ClientSupportFlag = ClientSupportFlag("COMMIT_UNFURL_V2", 18)
        internal val blogPreviewLightweight: ClientSupportFlag = ClientSupportFlag("BLOG_PREVIEW_LIGHTWEIGHT", 19)
        internal val snapshotDiffUnfurl: ClientSupportFlag = ClientSupportFlag("SNAPSHOT_DIFF_UNFURL", 20)
        internal val hideResolvedContactsV2: ClientSupportFlag = ClientSupportFlag("HIDE_RESOLVED_CONTACTS_V2", 22)
        /**
         * The name is compared exactly as written, so this flag matches only its exact mixed-case
         * string.
         */
        internal val esAppLightweight: ClientSupportFlag = ClientSupportFlag("ESAppLightweight", 23)
        internal val topicUnfurl: ClientSupportFlag = ClientSupportFlag("TOPIC_UNFURL", 24)
        internal val channelExtractIdsFromTitle: ClientSupportFlag =
            ClientSupportFlag("CHANNEL_EXTRACT_IDS_FROM_TITLE", 26)

        /**
         * Flag that indicates that client supports prefix mention patterns.
         */
        internal val prefixMentionPatterns = ClientSupportFlag("PREFIX_MENTION_PATTERNS", 27)
        /**
         * This property and the next two get their type by inference; it is still
         * ClientSupportFlag, as for the rest.
         */
        internal val noSizeInM2ContactsBatch = ClientSupportFlag("NO_SIZE_IN_M2_CONTACTS_BATCH", 28)
        internal val mcInlineElements = ClientSupportFlag("MC_INLINE_ELEMENTS", 29)
        internal val reviewDiscussionsAsThreads = ClientSupportFlag("REVIEW_DISCUSSIONS_AS_THREADS", 31)
        internal val kbbookContextsDeprecation: ClientSupportFlag = ClientSupportFlag("KBBOOK_CONTEXTS_DEPRECATION", 32)
        internal val arenaFailureReason: ClientSupportFlag = ClientSupportFlag("ARENA_FAILURE_REASON", 34)
        internal val textDiffUnfurl: ClientSupportFlag = ClientSupportFlag("TEXT_DIFF_UNFURL", 35)
        internal val telekomNullableChannelInRoom: ClientSupportFlag =
            ClientSupportFlag("TELEKOM_NULLABLE_CHANNEL_IN_ROOM", 36)
        internal val issueMessageOriginExtension: ClientSupportFlag =
            ClientSupportFlag("ISSUE_MESSAGE_ORIGIN_EXTENSION", 37)
        internal val unfurlViewTypes: ClientSupportFlag = ClientSupportFlag("UNFURL_VIEW_TYPES", 46)
        internal val documentBodyWithoutRefs: ClientSupportFlag = ClientSupportFlag("DOCUMENT_BODY_WITHOUT_REFS", 49)
        internal val importTransactionChecklistAndParentIssueSystemFieldEnumValues: ClientSupportFlag =
            ClientSupportFlag("IMPORT_TRANSACTION_CHECKLIST_AND_PARENT_ISSUE_SYSTEM_FIELD_ENUM_VALUES", 50)
        internal val documentContainerInfoWithoutBookRef: ClientSupportFlag =
            ClientSupportFlag("DOCUMENT_CONTAINER_INFO_WITHOUT_BOOK_REF", 51)
        internal val checklistSystemFieldEnumValues: ClientSupportFlag =
            ClientSupportFlag("CHECKLIST_SYSTEM_FIELD_ENUM_VALUES", 52)
        /**
         * 55 is the highest order declared, and no two entries here share an order or a name.
         */
        internal val codeDiscussionsWithoutStartingSlashInFilePath: ClientSupportFlag =
            ClientSupportFlag("CODE_DISCUSSIONS_WITHOUT_STARTING_SLASH_IN_FILE_PATH", 55)
    }
}
