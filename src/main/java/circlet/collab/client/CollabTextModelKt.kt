/*
 * Declares an empty public class with no members or behavior.
 */
package circlet.collab.client

public class CollabTextModelKt
