/*
 * Opens the live issue-views channel through the decorator's callInternalOrApi, passing null for
 * both arguments of the result function.
 */
package circlet.planning.api.impl

import circlet.platform.api.InitializedChannel

public suspend fun IssuesProxyIssueViewsLive1(proxy1: IssuesProxy): InitializedChannel<*, *> {
            return proxy1.decorator.callInternalOrApi<InitializedChannel<*, *>> {
                IssuesProxyIssueViewsLiveResult1(proxy1, null, null)
            }
        }
