/*
 * Declares a packet as something that exposes its JSON element.
 */
package circlet.platform.api

import runtime.json.JsonElement

public interface Packet {

    public val json: JsonElement
}
