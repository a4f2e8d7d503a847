package com.dorritor.ru.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.dorritor.ru.catalogue.bean.PrdBean;
import com.dorritor.ru.catalogue.bean.SubCategory;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.parse.ParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply parser every network job rests on, and the encrypted stores. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private Object parse(String json, Object model) throws Exception {
		return new ParserFactory().createParser(ParserFactory.PARSE_AUTO_JSON).parse(json, model);
	}

	@Test
	public void autoParserFillsBeanByFieldNameWithNestedArrays() throws Exception {
		SubCategory root = new SubCategory();
		Object result = parse("{\"cid\":\"1\",\"name\":\"Men\",\"unknown\":\"x\","
				+ "\"subCategory\":[{\"cid\":\"11\",\"name\":\"Shirts\",\"subCategory\":[{\"cid\":\"111\",\"name\":\"Oxford\"}]},"
				+ "{\"cid\":\"12\",\"name\":\"Jeans\"}]}", root);
		assertSame(root, result);
		assertEquals("Men", root.getName());
		assertEquals(2, root.getSubCategory().length);
		assertEquals("Shirts", root.getSubCategory()[0].getName());
		assertEquals("Oxford", root.getSubCategory()[0].getSubCategory()[0].getName());
		assertEquals("12", root.getSubCategory()[1].getCid());
	}

	@Test
	public void autoParserTurnsScalarsToTextAndLeavesTypedFieldsAlone() throws Exception {
		PrdBean prd = new PrdBean();
		parse("{\"Title\":\"Shirt\",\"Price\":1299,\"IsSuccess\":false,\"Message\":null,"
				+ "\"item_img\":[{\"url\":\"a.png\"}]}", prd);
		assertEquals("Shirt", prd.Title);
		assertEquals("1299", prd.Price);
		assertEquals("null", prd.Message);
		// A boolean field can't take the text "false": it keeps its default.
		assertEquals(true, prd.IsSuccess);
		assertEquals(1, prd.item_img.length);
	}

	@Test
	public void autoParserReadsNonJsonAsEmptyReply() throws Exception {
		PrdBean prd = new PrdBean();
		parse("<html>Bad gateway</html>", prd);
		assertNull(prd.Title);
	}

	@Test
	public void userValuesAreStoredEncryptedAndReadBackPlain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserHelper user = UserHelper.getInstance(context);
		user.setMemberId("M-1001");
		user.setEcToken("ec-token-42");
		user.setMemberId("");
		assertEquals("M-1001", user.getMemberId());
		assertEquals("ec-token-42", user.getEcToken());
		// UserHelper keeps the preferences of the first application it was given; read those.
		java.lang.reflect.Field kept = UserHelper.class.getDeclaredField("preferences");
		kept.setAccessible(true);
		String stored = ((SharedPreferences) kept.get(null)).getAll().toString();
		assertTrue(stored, stored.length() > 2);
		assertFalse(stored, stored.contains("M-1001") || stored.contains("memberid") || stored.contains("ec-token-42"));

		SharePreferenceHelper.setLoginInfo(context, "79990001122&Login&secret1");
		assertEquals("79990001122&Login&secret1", SharePreferenceHelper.getLoginInfo(context));
		assertFalse(context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getAll()
				.toString().contains("secret1"));
	}
}
