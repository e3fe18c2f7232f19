/*
 * Root tag that presets the XML Schema instance namespace and schema-location attributes.
 */
package runtime.stardust

class Topic : runtime.stardust.Tag("topic") {
  init {
    attributes["xmlns:xsi"] = "http://www.w3.org/2001/XMLSchema-instance"
    attributes["xsi:noNamespaceSchemaLocation"] = "http://docs.example/schemas/topic.v2.xsd"
  }
}
