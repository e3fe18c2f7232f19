package circlet.collab.model
