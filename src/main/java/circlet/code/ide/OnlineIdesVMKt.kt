package circlet.code.ide
