/*
 * Wraps a list of git annotate sections in the field back.
 */
package circlet.client.api

class Annotation(val back: List<GitAnnotateSection>)
