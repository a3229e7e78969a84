/*
 * Checks JSONParser's array parsing into typed objects. Each JSON object becomes an instance of
 * the given class, with its values set through setters, and keys with no setter, such as unknown,
 * are skipped. An element whose value a setter cannot take ends the parse, and the objects built
 * before it are kept.
 */
package com.zallanix.jump.server;

import static org.junit.Assert.assertEquals;

import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.main.vo.MenuVO;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

	@Test
	public void arrayListIsTypedAndFilledThroughSetters() {
		List<CodeVO> codes = JSONParser.getJSONArrayList(
				"[{\"key\":\"WON\",\"text\":\"New\"},{\"key\":\"WOC\",\"text\":\"Completed\",\"unknown\":\"x\"}]", CodeVO.class);
		assertEquals(2, codes.size());
		assertEquals("WOC", codes.get(1).getKey());
		assertEquals("Completed", codes.get(1).getText());
	}

	@Test
	public void failingElementEndsParseKeepingEarlierOnes() {
		// setIndex(int) cannot take "x": the parse stops there
		List<MenuVO> menus = JSONParser.getJSONArrayList(
				"[{\"index\":\"3\",\"name\":\"work\"},{\"index\":\"x\"},{\"index\":\"4\"}]", MenuVO.class);
		// Only the first element survives; the third, though valid, is never reached.
		assertEquals(1, menus.size());
		assertEquals(3, menus.get(0).getIndex());
	}
}
