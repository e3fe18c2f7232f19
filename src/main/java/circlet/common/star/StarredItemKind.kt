/*
 * Enumerates the kinds of starred item, each carrying an explicit integer value kept separate from
 * its ordinal.
 */
package circlet.common.star

import platform.db.annotations.OrderedEnum

enum class StarredItemKind(val value: Int) : OrderedEnum {
    /**
     * Unknown carries -1, outside the 0-based range of the real kinds. Its ordinal is 0, so each
     * constant's value is its ordinal minus one; for example, Profile has ordinal 1 and value 0.
     */
    Unknown(-1),
    Profile(0),
    Team(1),
    Location(2),
    Project(3),
    Article(4),
    CodeDiscussion(5),
    CodeReview(6),
    PackageRepository(7),
    Checklist(8),
    KbBook(9),
    KbFolder(10),
    KbArticle(11),
    PlanningIssueTracker(12),
    PlanningIssueBoard(13),
    CodeRepository(14),
    AutomationJob(15),
    HostingSite(16),
    DocumentSubscription(17),
    DocumentFolderSubscription(18),
    DocumentBookSubscription(19),
    Document(20),
    DocumentFolder(21),
    Topic(22),
    ApplicationSubscription(23),
    DeployTarget(24)
}
