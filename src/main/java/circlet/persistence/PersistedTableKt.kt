package circlet.persistence
