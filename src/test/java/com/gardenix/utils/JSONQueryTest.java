package com.gardenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONQueryTest {
	@Test
	public void readsTheServerAnswerShape() {
		JSONQuery q = new JSONQuery("{\"code\":200,\"data\":{\"title\":\"t\",\"count\":\"7\",\"on\":\"1\",\"list\":[{\"id\":1},{\"id\":2}]}}");
		assertEquals(200, q.getInt("code"));
		assertEquals("t", q.getString("data.title"));
		assertEquals(7, q.getInt("data.count"));
		assertTrue(q.getBoolean("data.on"));
		JSONQuery[] list = q.getJSONQuery("data").getJSONQueryArray("list");
		assertEquals(2, list.length);
		assertEquals(2, list[1].getInt("id"));
	}

	@Test
	public void badOrMissingValuesGiveDefaults() {
		JSONQuery q = new JSONQuery("not json");
		assertNull(q.getString("code"));
		assertEquals(-1, q.getInt("code", -1));
		assertFalse(new JSONQuery("{\"on\":\"yes\"}").getBoolean("on"));
		assertNull(new JSONQuery("{\"list\":[1,2]}").getJSONQueryArray("list"));
	}
}
