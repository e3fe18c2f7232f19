/*
 * Exposes an ApiService as ExternalIssues through ExternalIssuesProxy with
 * ExternalIssuesApiDecorators.
 */
package circlet.planning.api.impl

import circlet.planning.ExternalIssues
import circlet.platform.client.ApiService

fun ApiService.toExternalIssues(): ExternalIssues =
    ExternalIssuesProxy(this, ExternalIssuesApiDecorators)
