package platform.common

enum class ActionIds(val key: String) {
    NewAbsence("Global.Absence.New"),
    NewBlogPost("Global.BlogPost.New"),
    NewChannel("Global.Channel.New"),
    NewLocation("Global.Location.New"),
    NewChecklist("Global.Checklist.New"),
    NewCodeReview("Global.CodeReview.New"),
    NewDevEnvironment("Global.DevEnvironment.New"),
    NewDocument("Global.Document.New"),
    NewDocumentFolder("Global.Document.Folder.New"),
    NewDocumentFile("Global.Document.File.New"),
    NewInvitationRedesigned("Global.InvitationRedesigned.New"),
    NewIssue("Global.Issue.New"),
    NewExternalIssue("Global.ExternalIssue.New"),
    /**
     * This key sits under Global.Issue, next to NewIssue's Global.Issue.New.
     */
    NewIssueBoard("Global.Issue.Board.New"),
    NewIssueFromCodeBrowser("CodeBrowser.Issue.New"),
    NewExternalIssueFromCodeBrowser("CodeBrowser.ExternalIssue.New"),
    NewIssueFromMessage("Message.Issue.New"),
    NewExternalIssueFromMessage("Message.ExternalIssue.New"),
    NewIssueFromTodo("Todo.Item.Issue.New"),
    NewExternalIssueFromTodo("Todo.Item.ExternalIssue.New"),
    /**
     * The key uses the plural Meetings, while the constant name is singular.
     */
    NewMeeting("Global.Meetings.New"),
    NewMeetingFromTodo("Todo.Item.Meeting.New"),
    NewMergeRequest("Global.MergeRequest.New"),
    NewMirror("Global.Mirror.New"),
    /**
     * The key says Packages rather than PackageRepository, so look up this action by its key, not
     * by its name.
     */
    NewPackageRepository("Global.Packages.New"),
    NewProject("Global.Project.New"),
    NewRepo("Global.Repo.New"),
    NewTeam("Global.Team.New"),
    NewAIChat("Global.AIChat.New"),
    NavigateToInternal("Global.Profile.Internal"),
    NavigateToUISandbox("Global.Profile.UISandbox")
}
