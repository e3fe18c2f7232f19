package circlet.draft
