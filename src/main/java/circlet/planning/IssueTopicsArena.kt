package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

/**
 * Extension arena under IssueArena holding each issue's topics.
 */
object IssueTopicsArena : ExtArena<IssueTopics> {
    override val parent: Arena<*> get() = IssueArena
    override val prefix: String = "issue-topics_"
}
