/*
 * Declares an empty MessageAuthor class with no properties or behavior.
 */
package circlet.m2.ui

class MessageAuthor()
