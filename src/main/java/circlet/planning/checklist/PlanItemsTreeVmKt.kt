package circlet.planning.checklist
