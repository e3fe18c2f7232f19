/*
 * Public class with no members or body.
 */
package circlet.m2.message

public class PostponedMessageVmKt
