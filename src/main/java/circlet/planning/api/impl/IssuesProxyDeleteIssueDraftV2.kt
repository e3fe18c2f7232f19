package circlet.planning.api.impl

public suspend  fun IssuesProxy.`deleteIssueDraftV2`(
    `draftId`: String
): Unit {
    // Request building and sending are left to DeleteIssueDraftV2Result, run inside the decorator.
    decorator.decorate { DeleteIssueDraftV2Result(this, draftId)() }
}
