package circlet.common.permissions

/**
 * Successor grant implied by EditProfile; unlike it, also offered to collaborators and guests.
 */
object EditProfile2 : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.Edit.2",
    shortDescription = "Update member profiles",
    rightGroup = RightGroup.Members,
    implies = listOf(ViewProfile),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isOverridable = true
), SharableGuestRight
