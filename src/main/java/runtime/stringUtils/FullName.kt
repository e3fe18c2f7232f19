/*
 * Empty class whose only member is an empty companion object, holding no state.
 */
package runtime.stringUtils

public class FullName {
  public companion object
}
