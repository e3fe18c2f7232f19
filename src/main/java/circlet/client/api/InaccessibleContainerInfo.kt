package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class InaccessibleContainerInfo(
    public override val typeId: Int?,
    public override val path: List<String>?
) : DocumentContainerInfo {
    /**
     * Default gives a null typeId but an empty, non-null path.
     */
    public constructor() : this(null, emptyList())

    /** The container's type, as [getType] reads it from typeId. */
    @get:JvmName("containerType")
    public val type: DocumentContainerType? get() = getType()
}
