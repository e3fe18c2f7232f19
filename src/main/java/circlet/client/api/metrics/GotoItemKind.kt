/*
 * Twenty-four goto item kinds, spanning chats, profiles, VCS objects, reviews, issues, knowledge
 * base entries, packages and automation jobs.
 */
package circlet.client.api.metrics

enum class GotoItemKind {
    ExecuteAction,
    CreateItemPage,
    GroupChat,
    SerializableGroupChat,
    ChatContactRecord,
    Profile,
    P2PChat,
    AdvancedSearch,
    Team,
    Application,
    Location,
    SpaceNews,
    TopLevelContext,
    Blog,
    VCSRepository,
    VCSBranch,
    VCSFile,
    VCSCommit,
    Review,
    Issue,
    KbArticle,
    KbFolder,
    Package,
    AutomationJob
}
