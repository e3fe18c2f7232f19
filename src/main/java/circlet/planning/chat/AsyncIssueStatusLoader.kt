/*
 * Carries only a Lifetime to satisfy Lifetimed, and serves as the receiver of the issue-status
 * observation extensions.
 */
package circlet.planning.chat

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class AsyncIssueStatusLoader(
        override val lifetime: Lifetime
) : Lifetimed
