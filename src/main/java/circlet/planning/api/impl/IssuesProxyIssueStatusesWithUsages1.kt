/*
 * Fetches issue statuses with their usages through the proxy's decorator. It passes a null
 * project, so the body carries an empty project object.
 */
package circlet.planning.api.impl

import circlet.planning.IssueStatusWithUsages

public suspend fun IssuesProxyIssueStatusesWithUsages1(proxy1: IssuesProxy): Array<IssueStatusWithUsages> {
            return proxy1.decorator.decorate<Array<IssueStatusWithUsages>> {
                IssuesProxyIssueStatusesWithUsagesResult1(proxy1, null)
            }
        }
