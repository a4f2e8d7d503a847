/*
 * Checks the library pieces the screens rely on: the automatic JSON parser that fills bean fields
 * by name, loading pictures into views and from the cache folder, and the stores that keep user
 * and login values. Each parse call builds a fresh parser from the factory, so no parser state
 * carries from one test to the next. The store test reads the user helper's static preferences by
 * reflection, because the helper keeps the preferences of the first application it was given.
 * Those raw stored maps are then checked for the absence of the plain values.
 */
package com.dorritor.ru.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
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

	/**
	 * Builds a new automatic JSON parser for every call and returns whatever it returns; the first
	 * test expects that to be the same model object it was given, filled in place.
	 */
	private Object parse(String json, Object model) throws Exception {
		return new ParserFactory().createParser(ParserFactory.PARSE_AUTO_JSON).parse(json, model);
	}

	@Test
	public void autoParserFillsBeanByFieldNameWithNestedArrays() throws Exception {
		SubCategory root = new SubCategory();
		// The unknown key has no matching field and is expected to be skipped without error;
		// subCategory nests two levels deep, and each level's elements are built as the bean's own
		// type.
		Object result = parse("{\"cid\":\"1\",\"name\":\"Men\",\"unknown\":\"x\","
				+ "\"subCategory\":[{\"cid\":\"11\",\"name\":\"Shirts\",\"subCategory\":[{\"cid\":\"111\",\"name\":\"Oxford\"}]},"
				+ "{\"cid\":\"12\",\"name\":\"Jeans\"}]}", root);
		assertSame(root, result);
		assertEquals("Men", root.getName());
		assertEquals(2, root.getSubCategory().length);
		assertEquals("Shirts", root.getSubCategory()[0].getName());
		assertEquals("Oxford", root.getSubCategory()[0].getSubCategory()[0].getName());
		assertEquals("12", root.getSubCategory()[1].getCid());

		// Catalogue's elements are a non-static inner class, so each Section needs an enclosing
		// Catalogue; the default zero-length array is replaced by one of length two.
		Catalogue men = new Catalogue();
		parse("{\"name\":\"MEN\",\"sections\":[{\"id\":\"102762\"},{\"id\":\"102764\"}]}", men);
		assertEquals("102764", men.sections[1].id);
	}

	@Test
	public void inflateImageShowsTheDownloadedPicture() throws Exception {
		// Resets the shared test state first; any of the app's activities serves here, since only
		// its inflateImage is used.
		WebViewContentActivityTest.cleanStart();
		android.app.Activity screen = org.robolectric.Robolectric.buildActivity(
				com.dorritor.ru.catalogue.activity.EditBindingActivity.class).setup().get();
		android.widget.ImageView picture = new android.widget.ImageView(screen);
		((com.lanvevan.common.android.base.BaseActivity) screen).inflateImage("https://api.store.example/ru/ru_cms_api/api/getcaptcha", picture);
		// The picture arrives asynchronously, so the test polls until a drawable is set instead of
		// asserting at once.
		WebViewContentActivityTest.waitFor(() -> picture.getDrawable() != null);
		// The width is read from the decoded bitmap, so a drawable of any other type fails the
		// cast rather than the assertion.
		assertEquals(120, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void imageHelperReadsHashedNamesAfterAPlainOne() throws Exception {
		WebViewContentActivityTest.cleanStart();
		// Storage is reported as mounted before any lookup, so the helper reads with storage
		// available.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures");
		dir.mkdirs();
		java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(3, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(png, "png", new java.io.File(dir, "plain.png"));
		// The second file is stored under the MD5Encrypt result of its name, while the first keeps
		// its plain name; the two loadSDImage calls below cover both namings.
		javax.imageio.ImageIO.write(png, "png", new java.io.File(dir, new com.lanvevan.common.android.encrypt.MD5Encrypt().encrypt("e441234.png")));
		com.lanvevan.common.android.imagecache.ImageHelper images = new com.lanvevan.common.android.imagecache.ImageHelper();
		// The three-argument call with false reads the plain file name; the two-argument call
		// after it must still find the hashed file once a plain lookup has run.
		assertNotNull(images.loadSDImage("https://img.example/plain.png", dir + "/", false));
		assertNotNull(images.loadSDImage("https://img.example/e441234.png", dir + "/"));
	}

	/** A model whose array elements are a non-static inner class, as the parser's own example has it. */
	public static class Catalogue {
		public String name;
		/**
		 * Starts as an empty array rather than null, so a reply without this key still leaves a
		 * usable array.
		 */
		public Section[] sections = new Section[0];

		public class Section {
			public String id;
		}
	}

	@Test
	public void autoParserTurnsScalarsToTextAndLeavesTypedFieldsAlone() throws Exception {
		PrdBean prd = new PrdBean();
		// Price arrives as a JSON number and Message as JSON null; both fields are strings, so the
		// parser stores their text forms "1299" and "null".
		parse("{\"Title\":\"Shirt\",\"Price\":1299,\"IsSuccess\":false,\"Message\":null,"
				+ "\"item_img\":[{\"url\":\"a.png\"}]}", prd);
		assertEquals("Shirt", prd.Title);
		assertEquals("1299", prd.Price);
		assertEquals("null", prd.Message);
		// A boolean field can't take the text "false": it keeps its default.
		assertEquals(true, prd.IsSuccess);
		// item_img is an array of beans, filled from the one-element JSON list.
		assertEquals(1, prd.item_img.length);
	}

	@Test
	public void autoParserReadsNonJsonAsEmptyReply() throws Exception {
		PrdBean prd = new PrdBean();
		// A reply that isn't JSON leaves the bean untouched instead of throwing.
		parse("<html>Bad gateway</html>", prd);
		assertNull(prd.Title);
		// The XML parser likewise returns null for malformed markup rather than throwing.
		assertNull(new ParserFactory().createParser(ParserFactory.PARSER_TYPE_XML).parse("<a><b></a>", new org.xml.sax.helpers.DefaultHandler()));
	}

	@Test
	public void userValuesAreStoredEncryptedAndReadBackPlain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserHelper user = UserHelper.getInstance(context);
		user.setMemberId("M-1001");
		user.setEcToken("ec-token-42");
		// Setting an empty id after a real one is expected to keep the earlier value, as the read
		// below shows.
		user.setMemberId("");
		assertEquals("M-1001", user.getMemberId());
		assertEquals("ec-token-42", user.getEcToken());
		// UserHelper keeps the preferences of the first application it was given; read those.
		java.lang.reflect.Field kept = UserHelper.class.getDeclaredField("preferences");
		kept.setAccessible(true);
		String stored = ((SharedPreferences) kept.get(null)).getAll().toString();
		// getAll().toString() shows the raw stored map: a length over 2 rules out the empty map
		// "{}", and neither plain value nor the key name may appear in it.
		assertTrue(stored, stored.length() > 2);
		assertFalse(stored, stored.contains("M-1001") || stored.contains("memberid") || stored.contains("ec-token-42"));

		// Login info is one string of three parts joined by '&'; it must read back unchanged while
		// its last part never shows in the raw LoginInfo file.
		SharePreferenceHelper.setLoginInfo(context, "79990001122&Login&secret1");
		assertEquals("79990001122&Login&secret1", SharePreferenceHelper.getLoginInfo(context));
		assertFalse(context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getAll()
				.toString().contains("secret1"));
	}
}
