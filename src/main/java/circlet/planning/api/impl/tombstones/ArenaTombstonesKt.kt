/*
 * Sets up placeholder records, called tombstones here, for the planning arenas of a
 * ClientArenaRegistry. The single function first pairs each arena object with the record class it
 * holds through registerTombstoneSelector. It then registers, for the same arenas, a factory
 * lambda that takes an arena id, a record id and a CallContext and returns a record of that class.
 * Each factory copies the given id into the record, and most also copy the arena id; every other
 * field gets a fixed value, and many records come out marked archived or deleted. Reference fields
 * are filled by JsonRequestWrapper.resolveRef, so one placeholder can pull in references to other
 * classes, some of which are registered in this same function.
 */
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
import circlet.platform.api.dateOf
import circlet.platform.api.dateFromMillis

// Registers each planning arena with its record class, then a factory that builds a placeholder record for a given arena and id.
public fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Each local val only holds the arena object, so the same reference is passed to
    // registerTombstoneSelector in this block and to registerTombstone further down. All 43
    // selectors are registered before the first factory. In this function every arena gets both a
    // selector and a factory, and each factory constructs exactly the class named in its selector;
    // when adding or changing an arena, keep that pair in step.
    val boardBacklogArena = BoardBacklogArena
    registry.registerTombstoneSelector(boardBacklogArena, BoardBacklog::class)
    // BoardRecord is the class that the backlog, sprint, swimlane and board widget factories below
    // pass to resolveRef for their board field.
    val boardArena = BoardArena
    registry.registerTombstoneSelector(boardArena, BoardRecord::class)
    val issueInSwimlaneArena = IssueInSwimlaneArena
    registry.registerTombstoneSelector(issueInSwimlaneArena, IssueInSwimlaneRecord::class)
    val projectBoardArena = ProjectBoardArena
    registry.registerTombstoneSelector(projectBoardArena, ProjectBoardRecord::class)
    val sprintLaunchArena = SprintLaunchArena
    registry.registerTombstoneSelector(sprintLaunchArena, SprintLaunchRecord::class)
    // SprintRecord is also the class that the swimlane factory below resolves for its sprint
    // field.
    val sprintArena = SprintArena
    registry.registerTombstoneSelector(sprintArena, SprintRecord::class)
    val boardsSettingsArena = BoardsSettingsArena
    registry.registerTombstoneSelector(boardsSettingsArena, BoardsSettingsRecord::class)
    // SwimlaneRecord is also the class that the issue-in-swimlane factory below resolves for its
    // swimlane field.
    val swimlaneArena = SwimlaneArena
    registry.registerTombstoneSelector(swimlaneArena, SwimlaneRecord::class)
    val boardWidgetArena = BoardWidgetArena
    registry.registerTombstoneSelector(boardWidgetArena, BoardWidgetRecord::class)
    // The class is Checklist, with no Record suffix. The issue draft content and issue sub-items
    // list factories both resolve a reference to this class.
    val checklistArena = ChecklistArena
    registry.registerTombstoneSelector(checklistArena, Checklist::class)
    val externalIssueTrackerProjectArena = ExternalIssueTrackerProjectArena
    registry.registerTombstoneSelector(externalIssueTrackerProjectArena, ExternalIssueTrackerProject::class)
    // This record and EitProjectsForSpaceProject, registered near the end, hold the link between
    // Space projects and external tracker projects in opposite directions; each has its own arena
    // and its own placeholder.
    val spaceProjectsForEitProjectArena = SpaceProjectsForEitProjectArena
    registry.registerTombstoneSelector(spaceProjectsForEitProjectArena, SpaceProjectsForEitProject::class)
    val externalIssueCodeReviewsArena = ExternalIssueCodeReviewsArena
    registry.registerTombstoneSelector(externalIssueCodeReviewsArena, ExternalIssueCodeReviews::class)
    // The arena name is plural but the record class is the single ExternalIssue.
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
    // IssueTracker is also the class that the issue draft factory below resolves for its tracker
    // field.
    val issueTrackerArena = IssueTrackerArena
    registry.registerTombstoneSelector(issueTrackerArena, IssueTracker::class)
    val issueTimeTrackingItemsArena = IssueTimeTrackingItemsArena
    registry.registerTombstoneSelector(issueTimeTrackingItemsArena, IssueTimeTrackingItems::class)
    val issueViewArena = IssueViewArena
    registry.registerTombstoneSelector(issueViewArena, IssueView::class)
    // Issue is also the class that the issue-in-swimlane factory below resolves for its issue
    // field.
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
    // This arena holds TimeTrackingItem records. Timers use the separate TimeTrackingTimerArena on
    // the next pair of lines.
    val timeTrackingArena = TimeTrackingArena
    registry.registerTombstoneSelector(timeTrackingArena, TimeTrackingItem::class)
    val timeTrackingTimerArena = TimeTrackingTimerArena
    registry.registerTombstoneSelector(timeTrackingTimerArena, TimeTrackingTimer::class)
    // Each factory builds a placeholder record for the requested arena and id. It fills required
    // fields with neutral values: an empty string, zero, an empty list, null, or the first enum
    // constant; references resolve to the tombstone of their record class.
    registry.registerTombstone(boardBacklogArena) { arenaId: String, id: String, context: CallContext ->
        BoardBacklog(id = id, name = null, enabled = false
                , board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.registry.arenaRegistry, context)
                , type = BacklogType.Manual(neverUsed = false), arenaId = arenaId,
        )
    }
    // The placeholder board has no reference fields, so building it resolves nothing further. Name
    // and key are both empty strings, so two board placeholders cannot be told apart by key, and
    // archived is true.
    registry.registerTombstone(boardArena) { arenaId: String, id: String, context: CallContext ->
        BoardRecord(id = id, name = "", key = "", arenaId = arenaId, archived = true)
    }
    // Position 0L keeps this placeholder from matching any real position in the swimlane.
    registry.registerTombstone(issueInSwimlaneArena) { arenaId: String, id: String, context: CallContext ->
        IssueInSwimlaneRecord(id = id, temporaryId = "", isTemporary = false, position = 0L, swimlane = JsonRequestWrapper.resolveRef(SwimlaneRecord::class.java, context.registry.arenaRegistry, context), issue = JsonRequestWrapper.resolveRef(Issue::class.java, context.registry.arenaRegistry, context), arenaId = arenaId)
    }
    // This placeholder lists no boards and is flagged isDeleted rather than archived, which is the
    // flag this record class takes.
    registry.registerTombstone(projectBoardArena) { arenaId: String, id: String, context: CallContext ->
        ProjectBoardRecord(id = id, arenaId = arenaId, boards = emptyList(), isDeleted = true)
    }
    // The launch is Immediate with both flags false, so the placeholder reads as a launch that
    // has not been asked for.
    registry.registerTombstone(sprintLaunchArena) { arenaId: String, id: String, context: CallContext ->
        SprintLaunchRecord(id = id, temporaryId = "", draft = false, arenaId = arenaId, launch = SprintLaunch.Immediate(notifyMembers = false, skipValidation = false))
    }
    // The state is whichever SprintState constant is declared first, so reordering that enum
    // changes this placeholder. Start and end dates are both 1970-01-01, which gives a span of
    // zero days; a sprint length computed as end minus start comes out as 0. The sprint is neither
    // active nor scheduled, and its board is resolved to a BoardRecord reference, whose factory is
    // registered above.
    registry.registerTombstone(sprintArena) { arenaId: String, id: String, context: CallContext ->
        SprintRecord(id = id, temporaryId = "", active = false, board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.registry.arenaRegistry, context), name = "",
                state = SprintState.values().first(), startDate = dateOf(1970, 1, 1), endDate = dateOf(1970, 1, 1),
                scheduled = false, description = null, arenaId = arenaId)
    }
    // The owners and columns are empty lists, and name, description and backlog are null. Code
    // that reads this board info must handle having no columns and no owners.
    registry.registerTombstone(boardsSettingsArena) { arenaId: String, id: String, context: CallContext ->
        BoardsSettingsRecord(id = id, archived = true, info = BoardInfo(owners = BoardOwners(members = BoardMemberOwners(members = emptyList()), teams = BoardTeamOwners(teams = emptyList()))
                , columns = BoardColumns(columns = emptyList()), name = null, description = null, issueFields = emptyList(), backlog = null), arenaId = arenaId)
    }
    // Two references are resolved, one to SprintRecord and one to BoardRecord. Each is a separate
    // resolveRef call, and the sprint placeholder's own board comes from yet another call, so no
    // board reference here is shared with the sprint's. The color is null and the swimlane is
    // neither draft nor scheduled.
    registry.registerTombstone(swimlaneArena) { arenaId: String, id: String, context: CallContext ->
        SwimlaneRecord(id = id, temporaryId = "", draft = false, sprint = JsonRequestWrapper.resolveRef(SprintRecord::class.java, context.registry.arenaRegistry, context),
                board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.registry.arenaRegistry, context), color = null, scheduled = false,
                arenaId = arenaId)
    }
    // The widget is archived and has null data. Its start and end dates are null as well, unlike
    // the sprint placeholder, which fills its dates with the epoch day; code reading widget dates
    // must accept null.
    registry.registerTombstone(boardWidgetArena) { arenaId: String, id: String, context: CallContext ->
        BoardWidgetRecord(id = id, archived = true, board = JsonRequestWrapper.resolveRef(BoardRecord::class.java, context.registry.arenaRegistry, context), data = null, startDate = null, endDate = null, arenaId = arenaId)
    }
    // The placeholder counts no items and no done items, so any completion ratio taken from it has
    // a zero denominator.
    registry.registerTombstone(checklistArena) { arenaId: String, id: String, context: CallContext ->
        Checklist(id = id, archived = true, projectId = null, project = null, issue = null, issueDraft = null, owner = null, name = "", root = null, rootTag = null, description = null, totalItemsCount = 0, doneItemsCount = 0, updatedTime = null, arenaId = arenaId)
    }
    // The tracker project is disabled. appId, name, issuePrefix and linkReplacement are empty
    // strings, while baseUrl and tracker are null, so reading this record can yield both empty and
    // null values.
    registry.registerTombstone(externalIssueTrackerProjectArena) { arenaId: String, id: String, context: CallContext ->
        ExternalIssueTrackerProject(id = id, appId = "", name = "", issuePrefix = "", linkReplacement = "", baseUrl = null, tracker = null, enabled = false, arenaId = arenaId)
    }
    // The placeholder maps to no Space projects.
    registry.registerTombstone(spaceProjectsForEitProjectArena) { arenaId: String, id: String, context: CallContext ->
        SpaceProjectsForEitProject(id = id, spaceProjects = emptyList(), arenaId = arenaId)
    }
    // arenaId is not passed to this constructor, so the lambda's arenaId parameter goes unused.
    // The external tracker project is an empty string and the placeholder lists no code review
    // ids.
    registry.registerTombstone(externalIssueCodeReviewsArena) { arenaId: String, id: String, context: CallContext ->
        ExternalIssueCodeReviews(id = id, externalTrackerProject = "", codeReviewIds = emptyList())
    }
    // The external issue is archived. Its issueId, issuePrefix, externalTrackerProject and url are
    // all empty strings, and status, summary and fields are null.
    registry.registerTombstone(externalIssuesArena) { arenaId: String, id: String, context: CallContext ->
        ExternalIssue(id = id, archived = true, issueId = "", issuePrefix = "", externalTrackerProject = "", url = "", status = null, summary = null, fields = null,
                arenaId = arenaId)
    }
    // The status resolves to an IssueStatus tombstone and the sub-items list to a Checklist one.
    registry.registerTombstone(issueDraftContentArena) { arenaId: String, id: String, context: CallContext ->
        IssueDraftContent(id = id, arenaId = arenaId, description = null, status = JsonRequestWrapper.resolveRef(IssueStatus::class.java, context.registry.arenaRegistry, context), assignee = null, dueDate = null,
                tags = emptyList(), checklists = emptyList(), sprints = emptyList(), parents = emptyList(), subItemsList = JsonRequestWrapper.resolveRef(Checklist::class.java, context.registry.arenaRegistry, context),
                attachments = emptyList(), isUsingEntityAttachments = null, archived = true, temporaryId = null)
    }
    // The creationTime is dateFromMillis(0L), which is the epoch instant.
    registry.registerTombstone(issueDraftArena) { arenaId: String, id: String, context: CallContext ->
        IssueDraft(id = id, arenaId = arenaId, project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context), tracker = JsonRequestWrapper.resolveRef(IssueTracker::class.java, context.registry.arenaRegistry, context), title = "", attachmentsCount = 0,
                creationTime = dateFromMillis(0L), messagePermalink = null, archived = true, temporaryId = null)
    }
    // No arenaId is passed here, so the lambda's arenaId is unused. The placeholder has no
    // parents, and its projectId is an empty string.
    registry.registerTombstone(issueParentsArena) { arenaId: String, id: String, context: CallContext ->
        IssueParents(id = id, parents = emptyList(), projectId = "")
    }
    // The timestamp is the epoch and the size zero.
    registry.registerTombstone(issueAttachmentArena) { arenaId: String, id: String, context: CallContext ->
        IssueAttachmentRecord(id = id, arenaId = arenaId, name = null, contentType = "", issueId = "", createdAt = dateFromMillis(0L), size = 0L, archived = true, temporaryId = null)
    }
    // Like IssueParents, this constructor receives no arenaId; it has an empty projectId and lists
    // no backlogs.
    registry.registerTombstone(issueBacklogsArena) { arenaId: String, id: String, context: CallContext ->
        IssueBacklogs(id = id, projectId = "", backlogs = emptyList())
    }
    // Unlike the neighbouring per-issue lists, this one does receive arenaId. It has an empty
    // projectId and lists no checklists.
    registry.registerTombstone(issueChecklistsArena) { arenaId: String, id: String, context: CallContext ->
        IssueChecklists(id = id, projectId = "", checklists = emptyList(), arenaId = arenaId)
    }
    // The channel resolves to an M2ChannelRecord tombstone.
    registry.registerTombstone(issueContentArena) { arenaId: String, id: String, context: CallContext ->
        IssueContent(id = id, projectId = "", description = null, channel = JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context), attachments = emptyList(), unfurls = null, arenaId = arenaId)
    }
    // No arenaId is passed. The record lists no commits grouped by repository, and its projectId
    // is empty.
    registry.registerTombstone(issueCommitsArena) { arenaId: String, id: String, context: CallContext ->
        IssueCommits(id = id, commitsByRepos = emptyList(), projectId = "")
    }
    // No arenaId is passed. The record lists no code review ids, and its projectId is empty.
    registry.registerTombstone(issueCodeReviewsArena) { arenaId: String, id: String, context: CallContext ->
        IssueCodeReviews(id = id, projectId = "", codeReviewIds = emptyList())
    }
    // The record is archived, and its message permalink is null, so it points at no message.
    registry.registerTombstone(issueFromMessageArena) { arenaId: String, id: String, context: CallContext ->
        IssueFromMessage(id = id, projectId = "", messagePermalink = null, arenaId = arenaId, archived = true)
    }
    // The sub-items list resolves to a Checklist tombstone.
    registry.registerTombstone(issueSubItemsListArena) { arenaId: String, id: String, context: CallContext ->
        IssueSubItemsList(id = id, projectId = "", subItemsList = JsonRequestWrapper.resolveRef(Checklist::class.java, context.registry.arenaRegistry, context))
    }
    // No arenaId is passed. The record lists no sprints, and its projectId is empty.
    registry.registerTombstone(issueSprintsArena) { arenaId: String, id: String, context: CallContext ->
        IssueSprints(id = id, projectId = "", sprints = emptyList())
    }
    // This record takes only id, topics and arenaId, with no projectId; the placeholder has no
    // topics.
    registry.registerTombstone(issueTopicsArena) { arenaId: String, id: String, context: CallContext ->
        IssueTopics(id = id, topics = emptyList(), arenaId = arenaId)
    }
    // Like ProjectBoardRecord, this placeholder uses isDeleted = true together with an empty list,
    // here of trackers.
    registry.registerTombstone(projectIssueTrackerArena) { arenaId: String, id: String, context: CallContext ->
        ProjectIssueTracker(id = id, arenaId = arenaId, trackers = emptyList(), isDeleted = true)
    }
    // The field order is empty and marked archived, so any field ordering read from it has no
    // entries to sort by.
    registry.registerTombstone(trackerIssueFieldOrderArena) { arenaId: String, id: String, context: CallContext ->
        TrackerIssueFieldOrder(id = id, arenaId = arenaId, fields = emptyList(), archived = true)
    }
    // The placeholder holds no system field visibility entries and is marked archived.
    registry.registerTombstone(trackerIssueFieldVisibilityArena) { arenaId: String, id: String, context: CallContext ->
        TrackerIssueFieldVisibility(id = id, arenaId = arenaId, systemIssueFieldVisibilities = emptyList(), archived = true)
    }
    // The tracker has an empty name and is archived. It has no reference fields, so building it
    // resolves nothing further.
    registry.registerTombstone(issueTrackerArena) { arenaId: String, id: String, context: CallContext ->
        IssueTracker(id = id, arenaId = arenaId, name = "", archived = true)
    }
    // The record lists no time tracking items, and its projectId is empty; a total of spent time
    // summed over these items is 0.
    registry.registerTombstone(issueTimeTrackingItemsArena) { arenaId: String, id: String, context: CallContext ->
        IssueTimeTrackingItems(id = id, arenaId = arenaId, items = emptyList(), projectId = "")
    }
    // The view has an empty name and a null search expression, so it carries no filter. It is
    // archived, and its temporaryId is null.
    registry.registerTombstone(issueViewArena) { arenaId: String, id: String, context: CallContext ->
        IssueView(id = id, arenaId = arenaId, name = "", searchExpression = null, archived = true, temporaryId = null)
    }
    // The creationTime is built from an empty string, and createdBy has an empty name and no
    // details. Code that parses or displays these fields must accept empty values.
    registry.registerTombstone(issueArena) { arenaId: String, id: String, context: CallContext ->
        Issue(id = id, archived = true, projectId = null, projectRef = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context),
                trackerRef = null, number = 0,
                createdBy = CPrincipal(name = "", details = null), creationTime = KDateTime(""), assignee = null, status = JsonRequestWrapper.resolveRef(IssueStatus::class.java, context.registry.arenaRegistry, context),
                dueDate = null, externalEntityInfo = null, tags = emptyList(), title = "", attachmentsCount = null, subItemsCount = null,
                doneSubItemsCount = null, deploymentsCount = null, commentsCount = null, arenaId = arenaId, deletedBy = null, deletedTime = null, spentTime = null,
                messageOrigin = null, isUsingEntityAttachments = null)
    }
    // Two different empty forms appear here: issues is an empty list while externalIssues is null.
    // Code reading both must handle each form.
    registry.registerTombstone(messageIssueArena) { arenaId: String, id: String, context: CallContext ->
        MessageIssueRecord(id = id, issues = emptyList(), externalIssues = null, arenaId = arenaId)
    }
    // The placeholder has no children, an empty checklistId, and is archived.
    registry.registerTombstone(planItemChildrenArena) { arenaId: String, id: String, context: CallContext ->
        PlanItemChildren(id = id, checklistId = "", children = emptyList(), archived = true, arenaId = arenaId)
    }
    // The placeholder has no topics and, like IssueTopics, takes no projectId.
    registry.registerTombstone(planItemTopicsArena) { arenaId: String, id: String, context: CallContext ->
        PlanItemTopics(id = id, topics = emptyList(), arenaId = arenaId)
    }
    // The placeholder has no children and carries no tag, text or issue.
    registry.registerTombstone(planItemArena) { arenaId: String, id: String, context: CallContext ->
        PlanItem(id = id, temporaryId = null, checklistId = "", tag = null, simpleText = null, simpleDone = null
                , issue = null, issueProblem = null, canEditIssue = null, hasChildren = false, archived = true, arenaId = arenaId)
    }
    // The tag is archived, has an empty name and projectId, and has a null parent, so it sits at
    // the top level of any tag tree built from parent links.
    registry.registerTombstone(planningTagArena) { arenaId: String, id: String, context: CallContext ->
        PlanningTag(id = id, archived = true, projectId = "", parent = null, name = "", arenaId = arenaId)
    }
    // Time tracking is off in the placeholder settings.
    registry.registerTombstone(timeTrackingSettingsArena) { arenaId: String, id: String, context: CallContext ->
        TimeTrackingSettings(id = id, arenaId = arenaId, enabled = false)
    }
    // The placeholder maps to no external issue tracker projects; it is the counterpart of the
    // SpaceProjectsForEitProject placeholder above, which likewise holds an empty list.
    registry.registerTombstone(eitProjectsForSpaceProjectArena) { arenaId: String, id: String, context: CallContext ->
        EitProjectsForSpaceProject(id = id, externalIssueTrackerProjects = emptyList(), arenaId = arenaId)
    }
    // The date is 1970-01-01, the duration is zero, and the subject type is the first declared
    // constant.
    registry.registerTombstone(timeTrackingArena) { arenaId: String, id: String, context: CallContext ->
        TimeTrackingItem(id = id, arenaId = arenaId, user = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context)
                , project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context),
                subject = "", subjectType = TimeTrackingSubjectType.values().first(),
                date = dateOf(1970, 1, 1), duration = 0, description = null) }
    // A timer that was never started.
    registry.registerTombstone(timeTrackingTimerArena) { arenaId: String, id: String, context: CallContext ->
        TimeTrackingTimer(id = id, arenaId = arenaId, start = null)
    }
}
