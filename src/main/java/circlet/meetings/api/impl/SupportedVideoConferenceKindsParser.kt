/*
 * Turns a JSON array reply into a list of EventConferenceKind values, keeping the item order.
 */
package circlet.meetings.api.impl

import circlet.common.meetings.EventConferenceKind
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText2

// Reads each array item as the name of an EventConferenceKind constant.
internal suspend fun supportedVideoConferenceKindsParser(
  element: JsonElement,
  context: CallContext
): List<EventConferenceKind> {
  // Any element that is not this wrapped array type fails with a ClassCastException.
  val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
  val size = arrayNode.size()
  val collection = ArrayList<EventConferenceKind>(size)
  for (index in 0 until size) {
    // An unknown name makes valueOf throw, so one bad item fails the whole list.
    collection.add(EventConferenceKind.valueOf(asText2(arrayNode[index] as JsonValue)))
  }
  return collection
}
