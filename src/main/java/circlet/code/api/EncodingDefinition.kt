/*
 * Describes an encoding by name together with its list of aliases.
 */
package circlet.code.api

public class EncodingDefinition public constructor(name: String, val aliases: List<String>)
