package com.quaravio.arena.battle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BattleDataTest {

	@Test
	public void aRecordIsReadAndWrittenBackUnchanged() {
		// Keys in the order toJson writes them; names hold quotes and a backslash.
		String record = "{\"ATK\":[\"k1\",\"7\"],\"DEF\":[\"k2\"],\"ATKHP\":[\"120\",\"40\"],\"RTYPE\":1,"
				+ "\"DEFHP\":[\"90\"],\"WIN\":true,\"ASKN\":3,\"DSKN\":5,"
				+ "\"ATKNM\":\"Bob \\\"the Axe\\\"\",\"DEFNM\":\"Al\\\\Cap\","
				+ "\"ATKDNM\":\"Bob\",\"DEFDNM\":\"Al \\\"Cap\\\"\",\"ATKT\":\"12\",\"DEFT\":\"\","
				+ "\"ATKEX\":[{\"KEY\":\"s1\",\"HP\":50,\"NAME\":\"Squad \\\"A\\\"\",\"SKN\":2,\"TYPE\":3}],"
				+ "\"DEFEX\":[],"
				+ "\"LST\":[{\"R\":\"a_0\",\"A\":20,\"P\":\"Bob \\\"the Axe\\\"\"},{\"R\":\"a_0\",\"A\":4,\"P\":\"d_0\"},"
				+ "{\"R\":\"d_0\",\"A\":10,\"P\":\"35\"},{\"R\":\"aa_0\",\"A\":21},{\"R\":\"at_0\",\"A\":17},"
				+ "{\"R\":\"d_0\",\"A\":12}]}";

		assertEquals(record, new BattleData(record).toJson());
	}
}
