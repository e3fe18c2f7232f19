/*
 * Declares no members of its own; its companion object supplies a logger through KLogging.
 */
package circlet.planning.board.issue

import libraries.klogging.KLogging

class FakeBoardIssueCardVM : IssueCardVM {
    companion object : KLogging()
}
