/*
 * Fetches issue views through the proxy's decorator, passing a null project, so no project scoping
 * is applied.
 */
package circlet.planning.api.impl

import circlet.platform.api.Ref

public suspend fun IssuesProxyIssueViews1(proxy1: IssuesProxy): Array<out Ref<*>> {
            return proxy1.decorator.decorate {
                IssuesProxyIssueViewsResult1(proxy1, null)
            }
        }
