package circlet.planning.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CPrincipal
import circlet.client.api.IssueStatus
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.client.api.search.IssueSearchExpression
import circlet.planning.BacklogType
import circlet.planning.BoardArena
import circlet.planning.BoardBacklog
import circlet.planning.BoardBacklogArena
import circlet.planning.BoardColumns
import circlet.planning.BoardInfo
import circlet.planning.BoardMemberOwners
import circlet.planning.BoardOwners
import circlet.planning.BoardRecord
import circlet.planning.BoardTeamOwners
import circlet.planning.BoardWidgetArena
import circlet.planning.BoardWidgetRecord
import circlet.planning.BoardsSettingsArena
import circlet.planning.BoardsSettingsRecord
import circlet.planning.Checklist
import circlet.planning.ChecklistArena
import circlet.planning.DurationTextFormat
import circlet.planning.EitProjectsForSpaceProject
import circlet.planning.EitProjectsForSpaceProjectArena
import circlet.planning.ExternalIssue
import circlet.planning.ExternalIssueCodeReviews
import circlet.planning.ExternalIssueCodeReviewsArena
import circlet.planning.ExternalIssueTrackerProject
import circlet.planning.ExternalIssueTrackerProjectArena
import circlet.planning.ExternalIssuesArena
import circlet.planning.Issue
import circlet.planning.IssueArena
import circlet.planning.IssueAttachmentArena
import circlet.planning.IssueAttachmentRecord
import circlet.planning.IssueBacklogs
import circlet.planning.IssueBacklogsArena
import circlet.planning.IssueChecklists
import circlet.planning.IssueChecklistsArena
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueCodeReviewsArena
import circlet.planning.IssueCommits
import circlet.planning.IssueCommitsArena
import circlet.planning.IssueContent
import circlet.planning.IssueContentArena
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftArena
import circlet.planning.IssueDraftContent
import circlet.planning.IssueDraftContentArena
import circlet.planning.IssueFromMessage
import circlet.planning.IssueFromMessageArena
import circlet.planning.IssueInSwimlaneArena
import circlet.planning.IssueInSwimlaneRecord
import circlet.planning.IssueParents
import circlet.planning.IssueParentsArena
import circlet.planning.IssueSprints
import circlet.planning.IssueSprintsArena
import circlet.planning.IssueSubItemsList
import circlet.planning.IssueSubItemsListArena
import circlet.planning.IssueTimeTrackingItems
import circlet.planning.IssueTimeTrackingItemsArena
import circlet.planning.IssueTopics
import circlet.planning.IssueTopicsArena
import circlet.planning.IssueTracker
import circlet.planning.IssueTrackerArena
import circlet.planning.IssueView
import circlet.planning.IssueViewArena
import circlet.planning.MessageIssueArena
import circlet.planning.MessageIssueRecord
import circlet.planning.PlanItem
import circlet.planning.PlanItemArena
import circlet.planning.PlanItemChildren
import circlet.planning.PlanItemChildrenArena
import circlet.planning.PlanItemTopics
import circlet.planning.PlanItemTopicsArena
import circlet.planning.PlanningTag
import circlet.planning.PlanningTagArena
import circlet.planning.ProjectBoardArena
import circlet.planning.ProjectBoardRecord
import circlet.planning.ProjectIssueTracker
import circlet.planning.ProjectIssueTrackerArena
import circlet.planning.SpaceProjectsForEitProject
import circlet.planning.SpaceProjectsForEitProjectArena
import circlet.planning.SprintArena
import circlet.planning.SprintLaunch
import circlet.planning.SprintLaunchArena
import circlet.planning.SprintLaunchRecord
import circlet.planning.SprintRecord
import circlet.planning.SprintState
import circlet.planning.SwimlaneArena
import circlet.planning.SwimlaneRecord
import circlet.planning.TimeTrackingArena
import circlet.planning.TimeTrackingItem
import circlet.planning.TimeTrackingSettings
import circlet.planning.TimeTrackingSettingsArena
import circlet.planning.TimeTrackingTimer
import circlet.planning.TimeTrackingTimerArena
import circlet.planning.TrackerIssueFieldOrder
import circlet.planning.TrackerIssueFieldOrderArena
import circlet.planning.TrackerIssueFieldVisibility
import circlet.planning.TrackerIssueFieldVisibilityArena
import circlet.platform.api.ADuration
import circlet.platform.api.CallContext
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime
import circlet.platform.api.date
import circlet.platform.api.dateFromMillis

// Registers each planning arena with its record class, then a factory that builds a placeholder record for a given arena and id.
public fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Each arena is bound to its record class here first, and its tombstone factory is registered
    // further down. Every arena in this list therefore has a matching factory below it.
    val boardBacklogArena = BoardBacklogArena
    registry.registerTombstoneSelector(boardBacklogArena, BoardBacklog::class)
    val boardArena = BoardArena
    registry.registerTombstoneSelector(boardArena, BoardRecord::class)
    val issueInSwimlaneArena = IssueInSwimlaneArena
    registry.registerTombstoneSelector(issueInSwimlaneArena, IssueInSwimlaneRecord::class)
    val projectBoardArena = ProjectBoardArena
    registry.registerTombstoneSelector(projectBoardArena, ProjectBoardRecord::class)
    val sprintLaunchArena = SprintLaunchArena
    registry.registerTombstoneSelector(sprintLaunchArena, SprintLaunchRecord::class)
    val sprintArena = SprintArena
    registry.registerTombstoneSelector(sprintArena, SprintRecord::class)
    val boardsSettingsArena = BoardsSettingsArena
    registry.registerTombstoneSelector(boardsSettingsArena, BoardsSettingsRecord::class)
    val swimlaneArena = SwimlaneArena
    registry.registerTombstoneSelector(swimlaneArena, SwimlaneRecord::class)
    val boardWidgetArena = BoardWidgetArena
    registry.registerTombstoneSelector(boardWidgetArena, BoardWidgetRecord::class)
    val checklistArena = ChecklistArena
    registry.registerTombstoneSelector(checklistArena, Checklist::class)
    val externalIssueTrackerProjectArena = ExternalIssueTrackerProjectArena
    registry.registerTombstoneSelector(externalIssueTrackerProjectArena, ExternalIssueTrackerProject::class)
    val spaceProjectsForEitProjectArena = SpaceProjectsForEitProjectArena
    registry.registerTombstoneSelector(spaceProjectsForEitProjectArena, SpaceProjectsForEitProject::class)
    val externalIssueCodeReviewsArena = ExternalIssueCodeReviewsArena
    registry.registerTombstoneSelector(externalIssueCodeReviewsArena, ExternalIssueCodeReviews::class)
    val externalIssuesArena = ExternalIssuesArena
    registry.registerTombstoneSelector(externalIssuesArena, ExternalIssue::class)
    val issueDraftContentArena = IssueDraftContentArena
    registry.registerTombstoneSelector(issueDraftContentArena, IssueDraftContent::class)
    val issueDraftArena = IssueDraftArena
    registry.registerTombstoneSelector(issueDraftArena, IssueDraft::class)
    val issueParentsArena = IssueParentsArena
    registry.registerTombstoneSelector(issueParentsArena, IssueParents::class)
    val issueAttachmentArena = IssueAttachmentArena
    registry.registerTombstoneSelector(issueAttachmentArena, IssueAttachmentRecord::class)
    val issueBacklogsArena = IssueBacklogsArena
    registry.registerTombstoneSelector(issueBacklogsArena, IssueBacklogs::class)
    val issueChecklistsArena = IssueChecklistsArena
    registry.registerTombstoneSelector(issueChecklistsArena, IssueChecklists::class)
    val issueContentArena = IssueContentArena
    registry.registerTombstoneSelector(issueContentArena, IssueContent::class)
    val issueCommitsArena = IssueCommitsArena
    registry.registerTombstoneSelector(issueCommitsArena, IssueCommits::class)
    val issueCodeReviewsArena = IssueCodeReviewsArena
    registry.registerTombstoneSelector(issueCodeReviewsArena, IssueCodeReviews::class)
    val issueFromMessageArena = IssueFromMessageArena
    registry.registerTombstoneSelector(issueFromMessageArena, IssueFromMessage::class)
    val issueSubItemsListArena = IssueSubItemsListArena
    registry.registerTombstoneSelector(issueSubItemsListArena, IssueSubItemsList::class)
    val issueSprintsArena = IssueSprintsArena
    registry.registerTombstoneSelector(issueSprintsArena, IssueSprints::class)
    val issueTopicsArena = IssueTopicsArena
    registry.registerTombstoneSelector(issueTopicsArena, IssueTopics::class)
    val projectIssueTrackerArena = ProjectIssueTrackerArena
    registry.registerTombstoneSelector(projectIssueTrackerArena, ProjectIssueTracker::class)
    val trackerIssueFieldOrderArena = TrackerIssueFieldOrderArena
    registry.registerTombstoneSelector(trackerIssueFieldOrderArena, TrackerIssueFieldOrder::class)
    val trackerIssueFieldVisibilityArena = TrackerIssueFieldVisibilityArena
    registry.registerTombstoneSelector(trackerIssueFieldVisibilityArena, TrackerIssueFieldVisibility::class)
    val issueTrackerArena = IssueTrackerArena
    registry.registerTombstoneSelector(issueTrackerArena, IssueTracker::class)
    val issueTimeTrackingItemsArena = IssueTimeTrackingItemsArena
    registry.registerTombstoneSelector(issueTimeTrackingItemsArena, IssueTimeTrackingItems::class)
    val issueViewArena = IssueViewArena
    registry.registerTombstoneSelector(issueViewArena, IssueView::class)
    val issueArena = IssueArena
    registry.registerTombstoneSelector(issueArena, Issue::class)
    val messageIssueArena = MessageIssueArena
    registry.registerTombstoneSelector(messageIssueArena, MessageIssueRecord::class)
    val planItemChildrenArena = PlanItemChildrenArena
    registry.registerTombstoneSelector(planItemChildrenArena, PlanItemChildren::class)
    val planItemTopicsArena = PlanItemTopicsArena
    registry.registerTombstoneSelector(planItemTopicsArena, PlanItemTopics::class)
    val planItemArena = PlanItemArena
    registry.registerTombstoneSelector(planItemArena, PlanItem::class)
    val planningTagArena = PlanningTagArena
    registry.registerTombstoneSelector(planningTagArena, PlanningTag::class)
    val timeTrackingSettingsArena = TimeTrackingSettingsArena
    registry.registerTombstoneSelector(timeTrackingSettingsArena, TimeTrackingSettings::class)
    val eitProjectsForSpaceProjectArena = EitProjectsForSpaceProjectArena
    registry.registerTombstoneSelector(eitProjectsForSpaceProjectArena, EitProjectsForSpaceProject::class)
    val timeTrackingArena = TimeTrackingArena
    registry.registerTombstoneSelector(timeTrackingArena, TimeTrackingItem::class)
    val timeTrackingTimerArena = TimeTrackingTimerArena
    registry.registerTombstoneSelector(timeTrackingTimerArena, TimeTrackingTimer::class)
    // Each factory builds a placeholder record for the requested arena and id. It fills required
    // fields with neutral values: an empty string, zero, an empty list, null, or the first enum
    // constant. The result is cast to Any because the registry takes untyped factories.
    registry.registerTombstone(boardBacklogArena) { arenaId: String, id: String, context: CallContext ->
        BoardBacklog(reference = id, externalId = null, isSprintGenerated = true
                , board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.session.registry, context)
                , backlog = BacklogType.Manual(viewOnly = false), arena = arenaId,
        ) as Any
    }
    registry.registerTombstone(boardArena) { arenaId: String, id: String, context: CallContext ->
        BoardRecord(reference = id, name = "", key = "", arena = arenaId, visible = true) as Any
    }
    // Rank 0L and an empty columnId keep this placeholder from matching any real column position.
    registry.registerTombstone(issueInSwimlaneArena) { arenaId: String, id: String, context: CallContext ->
        IssueInSwimlaneRecord(reference = id, columnId = "", visible = true, rank = 0L, swimlane = JsonRequestWrapper.resolveRef(SwimlaneRecord::class.java, context.session.registry, context), issue = JsonRequestWrapper.resolveRef(Issue::class.java, context.session.registry, context), arena = arenaId) as Any
    }
    // An empty boards list means the placeholder contributes nothing when a project's boards are
    // iterated.
    registry.registerTombstone(projectBoardArena) { arenaId: String, id: String, context: CallContext ->
        ProjectBoardRecord(reference = id, arena = arenaId, boards = emptyList(), visible = true) as Any
    }
    // The launch type is Immediate with both flags false, so the placeholder reads as a launch
    // that has not started. The sprint field is an empty string, not a resolved reference.
    registry.registerTombstone(sprintLaunchArena) { arenaId: String, id: String, context: CallContext ->
        SprintLaunchRecord(reference = id, sprint = "", visible = true, arena = arenaId, type = SprintLaunch.Immediate(sprintStarted = false, started = false)) as Any
    }
    // The state is the first declared SprintState constant. If the constants are reordered in the
    // enum, the placeholder's state changes too.
    registry.registerTombstone(sprintArena) { arenaId: String, id: String, context: CallContext ->
        SprintRecord(reference = id, name = "", visible = true, board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.session.registry, context), key = "",
                state = SprintState.values().first(), dueDateFrom = date(1970, 1, 1), dueDateTo = date(1970, 1, 1),
                sendReports = false, stat = null, arena = arenaId) as Any
    }
    // The owners, columns and statuses are all empty lists, and columnView, columnTrees and plan
    // are null. Code that reads this board info must handle having no columns and no owners.
    registry.registerTombstone(boardsSettingsArena) { arenaId: String, id: String, context: CallContext ->
        BoardsSettingsRecord(reference = id, visible = true, board = BoardInfo(owners = BoardOwners(memberOwners = BoardMemberOwners(members = emptyList()), teamOwners = BoardTeamOwners(teams = emptyList()))
                , columns = BoardColumns(columns = emptyList()), columnView = null, columnTrees = null, statuses = emptyList(), plan = null), arena = arenaId) as Any
    }
    registry.registerTombstone(swimlaneArena) { arenaId: String, id: String, context: CallContext ->
        SwimlaneRecord(reference = id, key = "", visible = true, sprint = JsonRequestWrapper.resolveRef(SprintRecord::class.java, context.session.registry, context),
                board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.session.registry, context), name = null, locked = false,
                arena = arenaId) as Any
    }
    registry.registerTombstone(boardWidgetArena) { arenaId: String, id: String, context: CallContext ->
        BoardWidgetRecord(reference = id, visible = true, board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.session.registry, context), plan = null, sprint = null, backlog = null, arena = arenaId) as Any
    }
    // The placeholder is marked as a template with nested = 0 and completed = 0. Any completion
    // ratio taken from it has a zero denominator.
    registry.registerTombstone(checklistArena) { arenaId: String, id: String, context: CallContext ->
        Checklist(reference = id, isTemplate = true, name = null, text = null, statuses = null, colors = null, order = null, description = "", color = null, labels = null, planItem = null, nested = 0, completed = 0, external = null, arena = arenaId) as Any
    }
    registry.registerTombstone(externalIssueTrackerProjectArena) { arenaId: String, id: String, context: CallContext ->
        ExternalIssueTrackerProject(reference = id, id = "", trackerId = "", systemId = "", name = "", code = null, description = null, visible = true, arena = arenaId) as Any
    }
    registry.registerTombstone(spaceProjectsForEitProjectArena) { arenaId: String, id: String, context: CallContext ->
        SpaceProjectsForEitProject(reference = id, left = emptyList(), arena = arenaId) as Any
    }
    // This factory passes no arena argument, unlike most of the others. The tombstone id goes into
    // reference, and id is left as an empty string.
    registry.registerTombstone(externalIssueCodeReviewsArena) { arenaId: String, id: String, context: CallContext ->
        ExternalIssueCodeReviews(reference = id, right = emptyList(), id = "") as Any
    }
    // The tombstone id goes into the id field here, because this constructor has no reference
    // parameter.
    registry.registerTombstone(externalIssuesArena) { arenaId: String, id: String, context: CallContext ->
        ExternalIssue(id = id, isEitIssue = true, name = "", systemId = "", systemShortName = "", description = "", externalUrl = null, viewIssueLink = null, issue = null,
                arena = arenaId) as Any
    }
    // The arena id is passed as issueDraft, so the placeholder content points back at the arena
    // rather than at a draft id. The oldState field resolves a Checklist reference.
    registry.registerTombstone(issueDraftContentArena) { arenaId: String, id: String, context: CallContext ->
        IssueDraftContent(reference = id, issueDraft = arenaId, srcId = null, status = JsonRequestWrapper.resolveRef(IssueStatus::class.java, context.session.registry, context), header = null, description = null, labels = emptyList(),
                plan = emptyList(), tags = emptyList(), entityData = emptyList(), oldState = JsonRequestWrapper.resolveRef(Checklist::class.java, context.session.registry, context),
                attachments = emptyList(), srcAuthor = null, archived = true, assignee = null) as Any
    }
    // The creationTime is dateFromMillis(0L), which is the epoch instant, and unique is 0.
    registry.registerTombstone(issueDraftArena) { arenaId: String, id: String, context: CallContext ->
        IssueDraft(reference = id, arena = arenaId, project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.session.registry, context), tracker = JsonRequestWrapper.resolveRef(IssueTracker::class.java, context.session.registry, context), ref = "", unique = 0,
                creationTime = dateFromMillis(0L), entityData = null, visible = true, createdBy = null) as Any
    }
    registry.registerTombstone(issueParentsArena) { arenaId: String, id: String, context: CallContext ->
        IssueParents(reference = id, right = emptyList(), id = "") as Any
    }
    // The arena id is stored as content, and the timestamp is the epoch. channelItemMessage 0L
    // stands for no message link.
    registry.registerTombstone(issueAttachmentArena) { arenaId: String, id: String, context: CallContext ->
        IssueAttachmentRecord(reference = id, content = arenaId, mediaContent = null, type = "", filename = "", timestamp = dateFromMillis(0L), channelItemMessage = 0L, visible = true, addedByUser = null) as Any
    }
    registry.registerTombstone(issueBacklogsArena) { arenaId: String, id: String, context: CallContext ->
        IssueBacklogs(reference = id, left = emptyList(), id = "") as Any
    }
    registry.registerTombstone(issueChecklistsArena) { arenaId: String, id: String, context: CallContext ->
        IssueChecklists(reference = id, id = "", arena = arenaId, right = emptyList()) as Any
    }
    // The issue field resolves an M2ChannelRecord reference, not an Issue.
    registry.registerTombstone(issueContentArena) { arenaId: String, id: String, context: CallContext ->
        IssueContent(issue = JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.session.registry, context), reference = id, text = "", status = null, arena = arenaId, tags = emptyList(), time = null) as Any
    }
    registry.registerTombstone(issueCommitsArena) { arenaId: String, id: String, context: CallContext ->
        IssueCommits(reference = id, right = emptyList(), id = "") as Any
    }
    registry.registerTombstone(issueCodeReviewsArena) { arenaId: String, id: String, context: CallContext ->
        IssueCodeReviews(reference = id, right = emptyList(), id = "") as Any
    }
    registry.registerTombstone(issueFromMessageArena) { arenaId: String, id: String, context: CallContext ->
        IssueFromMessage(reference = id, linkId = "", assignees = null, arena = arenaId, isErasable = true) as Any
    }
    // The tombstone id is placed in inheritedStatuses, and arenaId is not used. The issue field
    // resolves a Checklist reference.
    registry.registerTombstone(issueSubItemsListArena) { arenaId: String, id: String, context: CallContext ->
        IssueSubItemsList(issue = JsonRequestWrapper.resolveRef(Checklist::class.java, context.session.registry, context), inheritedStatuses = id, inheritedColors = "") as Any
    }
    registry.registerTombstone(issueSprintsArena) { arenaId: String, id: String, context: CallContext ->
        IssueSprints(reference = id, right = emptyList(), id = "") as Any
    }
    registry.registerTombstone(issueTopicsArena) { arenaId: String, id: String, context: CallContext ->
        IssueTopics(reference = id, right = emptyList(), arena = arenaId) as Any
    }
    registry.registerTombstone(projectIssueTrackerArena) { arenaId: String, id: String, context: CallContext ->
        ProjectIssueTracker(reference = id, arena = arenaId, trackers = emptyList(), visible = true) as Any
    }
    registry.registerTombstone(trackerIssueFieldOrderArena) { arenaId: String, id: String, context: CallContext ->
        TrackerIssueFieldOrder(reference = id, arena = arenaId, tracker = null, order = emptyList(), visible = true) as Any
    }
    registry.registerTombstone(trackerIssueFieldVisibilityArena) { arenaId: String, id: String, context: CallContext ->
        TrackerIssueFieldVisibility(reference = id, arena = arenaId, tracker = null, visibility = emptyList(), visible = true) as Any
    }
    registry.registerTombstone(issueTrackerArena) { arenaId: String, id: String, context: CallContext ->
        IssueTracker(reference = id, key = "", arena = arenaId, visible = true) as Any
    }
    registry.registerTombstone(issueTimeTrackingItemsArena) { arenaId: String, id: String, context: CallContext ->
        IssueTimeTrackingItems(reference = id, left = emptyList(), id = "") as Any
    }
    // An And expression with an empty filter list is the view's expression.
    registry.registerTombstone(issueViewArena) { arenaId: String, id: String, context: CallContext ->
        IssueView(reference = id, arena = arenaId, visible = true, key = "", expression = IssueSearchExpression.And(filters = emptyList()), sort = null) as Any
    }
    // The createdAt value is built from an empty string, and createdBy has an empty id with a null
    // username. Code that parses or displays these fields must accept empty values.
    registry.registerTombstone(issueArena) { arenaId: String, id: String, context: CallContext ->
        Issue(reference = id, visible = true, key = null, project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.session.registry, context),
                estimation = null, unique = 0,
                createdBy = CPrincipal(id = "", username = null), createdAt = KDateTime(""), creationDraft = null, statusRef = JsonRequestWrapper.resolveRef(IssueStatus::class.java, context.session.registry, context),
                time = null, trackerRef = null, labels = emptyList(), summary = "", statusAssociatedRef = null, customData = null,
                description = null, timing = null, plan = null, arena = arenaId, topic = null, board = null, backlog = null,
                brief = null, updated = null) as Any
    }
    registry.registerTombstone(messageIssueArena) { arenaId: String, id: String, context: CallContext ->
        MessageIssueRecord(reference = id, arena = arenaId, projectCandidates = emptyList(), project = null) as Any
    }
    registry.registerTombstone(planItemChildrenArena) { arenaId: String, id: String, context: CallContext ->
        PlanItemChildren(reference = id, id = "", arena = arenaId, right = emptyList(), visible = true) as Any
    }
    registry.registerTombstone(planItemTopicsArena) { arenaId: String, id: String, context: CallContext ->
        PlanItemTopics(reference = id, right = emptyList(), arena = arenaId) as Any
    }
    // The placeholder has deleted = false and visible = true. It carries no tag, status, assignee
    // or start/final values.
    registry.registerTombstone(planItemArena) { arenaId: String, id: String, context: CallContext ->
        PlanItem(reference = id, tag = null, key = "", text = null, status = null, assignee = null
                , class2 = null, start = null, final = null, deleted = false, visible = true, arena = arenaId) as Any
    }
    registry.registerTombstone(planningTagArena) { arenaId: String, id: String, context: CallContext ->
        PlanningTag(labelColor = null, reference = id, name = "", color = "", arena = arenaId, visible = true) as Any
    }
    // Both externalEnabledFrom and externalEnabledTo are 0, and external tracking is off. The
    // default format is the first declared DurationTextFormat constant.
    registry.registerTombstone(timeTrackingSettingsArena) { arenaId: String, id: String, context: CallContext ->
        TimeTrackingSettings(reference = id, externalEnabled = false, externalEnabledFrom = 0, externalEnabledTo =
        0, defaultTimeTrackingFormat = DurationTextFormat.values().first()) as Any
    }
    registry.registerTombstone(eitProjectsForSpaceProjectArena) { arenaId: String, id: String, context: CallContext ->
        EitProjectsForSpaceProject(reference = id, left = emptyList(), arena = arenaId) as Any
    }
    // The arena is an empty string here, not arenaId, so this placeholder does not record which
    // arena it came from. The creation date is 1970-01-01, the duration is zero, and the subject
    // type is the first declared constant.
    registry.registerTombstone(timeTrackingArena) { arenaId: String, id: String, context: CallContext ->
        TimeTrackingItem(reference = id, member = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.session.registry, context)
                , project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.session.registry, context),
                creationDate = date(1970, 1, 1),
                duration = ADuration.ZERO, comment = null, subjectType = TimeTrackingSubjectType.values().first(), arena = "") as Any }
    // Both reference and id are empty or null here, so the tombstone id and arena id are both
    // dropped. Placeholders from this factory cannot be told apart by their own fields.
    registry.registerTombstone(timeTrackingTimerArena) { arenaId: String, id: String, context: CallContext ->
        TimeTrackingTimer(reference = "", id = null, member = null, startDateTime = null, time = null, project = null) as Any
    }
}
