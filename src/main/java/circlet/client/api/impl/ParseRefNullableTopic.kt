/*
 * Parser object for Topic delegating to parse_Topic; its result may be null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.Topic

object ParseRefNullableTopic : suspend (JsonElement, CallContext) -> Topic? by ::parse_Topic
