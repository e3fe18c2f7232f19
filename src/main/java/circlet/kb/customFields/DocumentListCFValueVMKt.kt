package circlet.kb.customFields
