package circlet.platform.api

public class PacketMeta {

    /**
     * Both fields are optional and default to null.
     */
    public constructor(name: String? = null, tags: Array<String>? = null) {
        this.name = name
        this.tags = tags
        this.fluxId = null
        this.fluxPacketsAhead = null
    }

    /**
     * The form the flux proxies send: the flux id that ties the initial reply to the packets pushed later,
     * and how many packets the server may send ahead.
     */
    public constructor(fluxId: String, fluxPacketsAhead: Int) {
        this.name = null
        this.tags = null
        this.fluxId = fluxId
        this.fluxPacketsAhead = fluxPacketsAhead
    }

    public final val name: String?

    public final val tags: Array<String>?

    public final val fluxId: String?

    public final val fluxPacketsAhead: Int?

}
