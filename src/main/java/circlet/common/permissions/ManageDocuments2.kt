package circlet.common.permissions

/**
 * Also implies EditDocuments and ArchiveDocuments; Collaborator, Guest and App holders may be
 * granted it.
 */
@ServerFeature(ProjectFeature.JOBS)
object ManageDocuments2 : RightImpl(
    RightType.Document,
    "Documents.Manage2",
    name = "Manage documents",
    group = RightGroup.Documents,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    isImplication = true,
    implicationRights = listOf(EditDocuments, ArchiveDocuments)
), DocumentRight
