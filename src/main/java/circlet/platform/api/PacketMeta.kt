package circlet.platform.api

public class PacketMeta {

    /**
     * Both fields are optional and default to null.
     */
    public constructor(name: String? = null, tags: Array<String>? = null) {
        this.name = name
        this.tags = tags
    }

    public final val name: String?

    public final val tags: Array<String>?

}
