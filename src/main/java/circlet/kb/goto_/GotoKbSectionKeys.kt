/*
 * An empty singleton object with no members; it holds no keys or state.
 */
package circlet.kb.goto_

object GotoKbSectionKeys {

}
