package circlet.kb.components.structure
