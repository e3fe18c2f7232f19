/*
 * Deletes an issue draft by wrapping the raw draftId in IssueDraftIdentifier.Id and invoking the
 * result class inside the decorator.
 */
package circlet.planning.api.impl

import circlet.planning.IssueDraftIdentifier

public suspend  fun IssuesProxy.`deleteIssueDraftV2`(
    `draftId`: String
): Unit {
    decorator.decorate { IssuesProxyDeleteIssueDraftV2Result(this, IssueDraftIdentifier.Id(draftId))() }
}
