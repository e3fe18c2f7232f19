/*
 * Declares a public singleton object with no members in the goto package.
 */
package circlet.planning.goto_

public object GotoPlanningSectionKeys {
}
