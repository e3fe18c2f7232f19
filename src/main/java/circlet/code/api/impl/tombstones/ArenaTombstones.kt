/*
 * Builds placeholder records for code review arenas, so that a record in one of these arenas can
 * still be produced as an object when it has no real data. Registration makes two passes over the
 * same arenas. The first pass binds each arena to its record class. The second gives each arena a
 * factory that receives the arena id, the record id and a resolution context. Factories fill plain
 * fields with empty strings, zeros, empty lists, nulls or the first enum constant, and fill
 * reference fields by resolving them through the registry reached from the context.
 */
package circlet.code.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionArena
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewArena
import circlet.code.api.CodeReviewArenaV2
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsArena
import circlet.code.api.CodeReviewDescriptionArena
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewDiscussionArena
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionCounterArena
import circlet.code.api.CodeReviewDiscussionCounterArenaV2
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewIssuesArena
import circlet.code.api.CodeReviewParticipantArena
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewParticipantsArena
import circlet.code.api.CodeReviewParticipantsArenaV2
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewSafeMergeArena
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewUnboundDiscussionArena
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionCounterArena
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CommitMessageUnfurlsArena
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.MeCodeReviewParticipantArena
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewPendingMessageArena
import circlet.code.api.ReviewPendingMessageCounterArena
import circlet.code.api.ReviewPendingMessageCounterArenaV2
import circlet.code.api.SafeMergeRecord
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime
import circlet.platform.api.dateFromMillis

// The form that the app's start calls, as for the other modules.
@JvmName("registerArenaTombstonesOfRegistry")
fun registerArenaTombstones(registry: ClientArenaRegistry) = registry.registerArenaTombstones()

// Registers the record type and a placeholder (tombstone) record factory for each code review arena.
fun ClientArenaRegistry.registerArenaTombstones() {
    // Each arena is mapped to its record class before any factory below runs, because the
    // CodeDiscussion, CodeReviewDiscussion, MeCodeReviewParticipant, CodeReviewParticipant and
    // CodeReviewUnboundDiscussion factories call resolveRef with
    // context.registry.arenaRegistry and need those class entries to find a factory.
    registerTombstoneSelector(CodeDiscussionArena, CodeDiscussionRecord::class)
    // The V2 and older discussion counter arenas map to the same CodeReviewDiscussionCounter
    // class. The same holds for each V2 arena below and its older twin, so a change to one of
    // these record classes affects both arenas of its pair.
    registerTombstoneSelector(CodeReviewDiscussionCounterArenaV2, CodeReviewDiscussionCounter::class)
    registerTombstoneSelector(CodeReviewDiscussionCounterArena, CodeReviewDiscussionCounter::class)
    registerTombstoneSelector(CodeReviewDiscussionArena, CodeReviewDiscussionRecord::class)
    registerTombstoneSelector(CodeReviewUnboundDiscussionCounterArena, CodeReviewUnboundDiscussionCounter::class)
    // Both code review arenas are bound to CodeReviewRecord, while their factories below construct
    // MergeRequestRecord.
    registerTombstoneSelector(CodeReviewArenaV2, CodeReviewRecord::class)
    registerTombstoneSelector(CodeReviewArena, CodeReviewRecord::class)
    registerTombstoneSelector(CommitMessageUnfurlsArena, CommitMessageUnfurlsRecord::class)
    registerTombstoneSelector(CodeReviewCommitsArena, CodeReviewCommits::class)
    registerTombstoneSelector(CodeReviewDescriptionArena, CodeReviewDescriptionRecord::class)
    registerTombstoneSelector(CodeReviewSafeMergeArena, SafeMergeRecord::class)
    registerTombstoneSelector(MeCodeReviewParticipantArena, MeCodeReviewParticipantRecord::class)
    registerTombstoneSelector(CodeReviewIssuesArena, CodeReviewIssues::class)
    registerTombstoneSelector(CodeReviewParticipantArena, CodeReviewParticipantRecord::class)
    registerTombstoneSelector(CodeReviewParticipantsArenaV2, CodeReviewParticipants::class)
    registerTombstoneSelector(CodeReviewParticipantsArena, CodeReviewParticipants::class)
    registerTombstoneSelector(ReviewPendingMessageCounterArenaV2, CodeReviewPendingMessageCounter::class)
    registerTombstoneSelector(ReviewPendingMessageCounterArena, CodeReviewPendingMessageCounter::class)
    registerTombstoneSelector(ReviewPendingMessageArena, CodeReviewPendingMessage::class)
    registerTombstoneSelector(CodeReviewUnboundDiscussionArena, CodeReviewUnboundDiscussionRecord::class)

    // Only the record id and arena id come from the caller. The anchor gets an empty ProjectKey
    // and empty strings, and the time is a KDateTime built from an empty string. The channel is
    // resolved through the context's registry rather than left null. The false and the later true
    // are constants, so every placeholder discussion carries the same flags.
    registerTombstone(CodeDiscussionArena) { arenaId, id, context ->
        CodeDiscussionRecord(
            id,
            "",
            null,
            CodeDiscussionAnchor(ProjectKey(""), "", "", null, null, null, null),
            null,
            KDateTime(""),
            JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context),
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            null,
            arenaId
        )
    }
    // All five DiscussionCounter values are zero. This factory and the one for the older counter
    // arena build identical records, so an edit to one must be repeated in the other.
    registerTombstone(CodeReviewDiscussionCounterArenaV2) { arenaId, id, _ ->
        CodeReviewDiscussionCounter(
            id,
            "",
            DiscussionCounter(0, 0, 0, 0, 0),
            null,
            arenaId
        )
    }
    // Same arguments as the V2 counter factory above, including the empty string in second place
    // and the null just before arenaId.
    registerTombstone(CodeReviewDiscussionCounterArena) { arenaId, id, _ ->
        CodeReviewDiscussionCounter(
            id,
            "",
            DiscussionCounter(0, 0, 0, 0, 0),
            null,
            arenaId
        )
    }
    // Unlike the counter factories, this one uses the context. The review reference is resolved
    // through the registry instead of being null, so the placeholder discussion still holds a
    // review object.
    registerTombstone(CodeReviewDiscussionArena) { arenaId, id, context ->
        CodeReviewDiscussionRecord(
            id,
            JsonRequestWrapper.resolveRef(CodeReviewRecord::class.java, context.registry.arenaRegistry, context),
            KDateTime(""),
            null,
            null,
            null,
            arenaId,
            true
        )
    }
    // CodeReviewUnboundDiscussionCounter takes no string after the id, unlike
    // CodeReviewDiscussionCounter, but its five counts are the same zeros.
    registerTombstone(CodeReviewUnboundDiscussionCounterArena) { arenaId, id, _ ->
        CodeReviewUnboundDiscussionCounter(
            id,
            DiscussionCounter(0, 0, 0, 0, 0),
            null,
            arenaId
        )
    }
    // CodeReviewState.values().first() takes the first constant in declaration order, so
    // reordering that enum changes the state of every placeholder review. The 0, the 0L and the
    // two empty lists are the other non-null defaults.
    registerTombstone(CodeReviewArenaV2) { arenaId, id, _ ->
        MergeRequestRecord(
            id,
            ProjectKey(""),
            "",
            0,
            "",
            null,
            CodeReviewState.values().first(),
            null,
            0L,
            null,
            null,
            null,
            listOf(),
            null,
            null,
            null,
            listOf(),
            null,
            null,
            null,
            null,
            arenaId,
            null
        )
    }
    // Argument for argument the same as the V2 factory above. A change to the MergeRequestRecord
    // constructor has to be made in both.
    registerTombstone(CodeReviewArena) { arenaId, id, _ ->
        MergeRequestRecord(
            id,
            ProjectKey(""),
            "",
            0,
            "",
            null,
            CodeReviewState.values().first(),
            null,
            0L,
            null,
            null,
            null,
            listOf(),
            null,
            null,
            null,
            listOf(),
            null,
            null,
            null,
            null,
            arenaId,
            null
        )
    }
    // The arena id and context are ignored, because CommitMessageUnfurlsRecord is built from just
    // the id and an empty list.
    registerTombstone(CommitMessageUnfurlsArena) { _, id, _ ->
        CommitMessageUnfurlsRecord(
            id,
            listOf()
        )
    }
    // The list is empty and the trailing true is fixed. The null sits between the list and
    // arenaId, so the positional order must be kept when the constructor changes.
    registerTombstone(CodeReviewCommitsArena) { arenaId, id, _ ->
        CodeReviewCommits(
            id,
            listOf(),
            null,
            arenaId,
            true
        )
    }
    // One null comes before the empty list and one after it, followed by arenaId and the fixed
    // true, the same tail as the commits placeholder.
    registerTombstone(CodeReviewDescriptionArena) { arenaId, id, _ ->
        CodeReviewDescriptionRecord(
            id,
            null,
            listOf(),
            null,
            arenaId,
            true
        )
    }
    // SafeMergeRecord receives arenaId before id, the reverse of most factories in this function.
    // Because every argument is positional, that order must be preserved.
    registerTombstone(CodeReviewSafeMergeArena) { arenaId, id, _ ->
        SafeMergeRecord(
            arenaId,
            id,
            null,
            true,
            null
        )
    }
    // arenaId again comes before id. The three resolveRef calls each resolve independently from
    // the same context, yielding a review, its participants and its pending message counter after
    // five nulls.
    registerTombstone(MeCodeReviewParticipantArena) { arenaId, id, context ->
        MeCodeReviewParticipantRecord(
            arenaId,
            id,
            null,
            null,
            null,
            null,
            null,
            JsonRequestWrapper.resolveRef(CodeReviewRecord::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(CodeReviewParticipants::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(CodeReviewPendingMessageCounter::class.java, context.registry.arenaRegistry, context),
            true,
            null
        )
    }
    // Like the unfurls factory, this ignores both the arena id and the context. It returns the id
    // with an empty list and a null.
    registerTombstone(CodeReviewIssuesArena) { _, id, _ ->
        CodeReviewIssues(
            id,
            listOf(),
            null
        )
    }
    // The role is the first constant of CodeReviewParticipantRole in declaration order, so
    // reordering that enum changes it. The member profile is resolved through the registry instead
    // of being null.
    registerTombstone(CodeReviewParticipantArena) { arenaId, id, context ->
        CodeReviewParticipantRecord(
            id,
            "",
            CodeReviewParticipantRole.values().first(),
            JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
            null,
            null,
            true,
            null,
            arenaId
        )
    }
    // The three lists are empty and the only string is empty. The older participants arena below
    // builds exactly the same record.
    registerTombstone(CodeReviewParticipantsArenaV2) { arenaId, id, _ ->
        CodeReviewParticipants(
            id,
            "",
            null,
            listOf(),
            listOf(),
            listOf(),
            arenaId
        )
    }
    // Identical to the V2 participants factory; both must be kept in step.
    registerTombstone(CodeReviewParticipantsArena) { arenaId, id, _ ->
        CodeReviewParticipants(
            id,
            "",
            null,
            listOf(),
            listOf(),
            listOf(),
            arenaId
        )
    }
    // The count is zero and the counter archived; both counter arenas build the same
    // record.
    registerTombstone(ReviewPendingMessageCounterArenaV2) { arenaId, id, _ ->
        CodeReviewPendingMessageCounter(
            id,
            "",
            0,
            true,
            null,
            arenaId
        )
    }
    // Identical to the V2 pending message counter factory above: a zero count, the fixed true and
    // a null before arenaId.
    registerTombstone(ReviewPendingMessageCounterArena) { arenaId, id, _ ->
        CodeReviewPendingMessageCounter(
            id,
            "",
            0,
            true,
            null,
            arenaId
        )
    }
    // Other placeholders use KDateTime(""), but this time is built by dateFromMillis(0L), which
    // gives the time at zero milliseconds. The two strings are empty and the true is fixed.
    registerTombstone(ReviewPendingMessageArena) { arenaId, id, _ ->
        CodeReviewPendingMessage(
            id,
            "",
            "",
            dateFromMillis(0L),
            null,
            true,
            null,
            arenaId
        )
    }
    // Two references are resolved from the same context, a review and a channel item. The false
    // and the trailing true stay constant for every placeholder unbound discussion.
    registerTombstone(CodeReviewUnboundDiscussionArena) { arenaId, id, context ->
        CodeReviewUnboundDiscussionRecord(
            id,
            JsonRequestWrapper.resolveRef(CodeReviewRecord::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(ChannelItemRecord::class.java, context.registry.arenaRegistry, context),
            null,
            false,
            null,
            arenaId,
            true
        )
    }
}
