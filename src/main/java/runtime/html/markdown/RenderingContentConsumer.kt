/*
 * Marker interface with no members; implementers share only the type.
 */
package runtime.html.markdown

interface RenderingContentConsumer
