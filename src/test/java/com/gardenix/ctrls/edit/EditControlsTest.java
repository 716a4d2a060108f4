package com.gardenix.ctrls.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenix.TestApp;
import com.gardenix.ctrls.AlertContainerPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.PickerCtrl;
import com.gardenix.ctrls.StandardChoicePage;
import com.gardenix.framework.BasePage;
import com.gardenix.v120.goodsedit.GoodsEditInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pickers of the edit forms, driven as the edit pages drive them: an EditInputItemInfoCtrl
 * built from the form's rows (InputItemInfo, as ServiceUtils parses them) opens the date and time
 * picker, the single choice, the multi tag choice and the city choice from a tap on a row and
 * writes the pick back into the row; the tier choice is opened as the goods edit pages open it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditControlsTest {
	private EditInputItemInfoCtrl ctrl;
	private InputItemInfo date, mode, tags, city;

	static InputItemInfo row(int type, String title, String key, String value, InputItemInfo... options) {
		InputItemInfo info = new InputItemInfo();
		info.itemType = type;
		info.id = title;
		info.title = title;
		info.key = key;
		info.value = value;
		info.options = new ArrayList<InputItemInfo>();
		for (InputItemInfo o : options) {
			info.options.add(o);
		}
		return info;
	}

	static InputItemInfo option(String key, String value) {
		return row(0, null, key, value);
	}

	@Before
	public void showForm() throws Exception {
		TestApp.start(false);
		Context context = TestApp.main().getContext();
		date = row(InputItemInfo.TYPE_CHOICETIME, "开始时间", null, "2024-01-31 09:05");
		mode = row(InputItemInfo.TYPE_CHOICEPAGE, "服务形式", "1", "到店服务", option("1", "到店服务"), option("2", "上门服务"));
		tags = row(InputItemInfo.TYPE_TAGCHOOSE, "擅长", "1", "人像", option("1", "人像"), option("2", "婚纱"), option("3", "活动"));
		tags.choiceType = InputItemInfo.CHOICE_TYPE_MULTI;
		tags.maxChoice = 2;
		city = row(InputItemInfo.TYPE_LOCATION, "所在地", "440000101002", "广东 广州 天河区");
		ArrayList<InputItemInfo> rows = new ArrayList<InputItemInfo>();
		rows.add(date);
		rows.add(mode);
		rows.add(tags);
		rows.add(city);
		ctrl = new EditInputItemInfoCtrl(context);
		ctrl.setItemInfos(rows);
		BasePage form = new BasePage(context) {
		};
		form.addView(ctrl);
		TestApp.main().popupPage(form);
		TestApp.idle(300);
	}

	/** Taps a text as a user does: the tap lands on the nearest ancestor that takes clicks. */
	static void tap(View root, String text) {
		View v = findExact(root, text);
		assertNotNull("shown: " + text, v);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		TestApp.idle(300);
	}

	static View findExact(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findExact(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void pickers(View root, ArrayList<PickerCtrl> into) {
		if (root instanceof PickerCtrl && root.isShown()) {
			into.add((PickerCtrl) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				pickers(((ViewGroup) root).getChildAt(i), into);
			}
		}
	}

	static void edits(View root, ArrayList<EditText> into) {
		if (root instanceof EditText) {
			into.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				edits(((ViewGroup) root).getChildAt(i), into);
			}
		}
	}

	/** Drags a picker column up by one row and waits for it to settle on the next row. */
	static void dragToNextRow(PickerCtrl picker) {
		int from = picker.getSel();
		// a row is twice the text size (22 dp in the date columns, 24 dp in the city columns)
		float rowHeight = 46 * picker.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		float x = picker.getWidth() / 2f;
		float y = picker.getHeight() / 2f;
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, y - rowHeight * i / 5, 0));
		}
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - rowHeight, 0));
		assertTrue("settled on the next row", TestApp.waitFor(() -> picker.getSel() == from + 1, 3000));
		TestApp.idle(100);
	}

	@Test
	public void dateTimePickerClampsTheDayToTheNewMonth() {
		tap(ctrl, "开始时间");
		DateTimePicker picker = TestApp.waitForTop(DateTimePicker.class, 2000);
		assertNotNull(picker);
		ArrayList<PickerCtrl> columns = new ArrayList<PickerCtrl>();
		pickers(picker, columns);
		assertEquals(5, columns.size());
		assertEquals("01", columns.get(1).getItem(columns.get(1).getSel()));
		assertEquals("31", columns.get(2).getItem(columns.get(2).getSel()));

		dragToNextRow(columns.get(1));
		// February 2024 has 29 days: the day column follows the month
		assertEquals("29", columns.get(2).getItem(columns.get(2).getSel()));
		tap(picker, "确定");
		assertEquals("2024-02-29 09:05", date.value);
		assertNotNull("the row shows the pick", findExact(ctrl, "2024-02-29 09:05"));
		assertTrue(TestApp.top() != picker);
	}

	@Test
	public void singleChoiceAndMultiTagChoiceWriteTheRow() {
		tap(ctrl, "服务形式");
		ChoicePage choice = TestApp.waitForTop(ChoicePage.class, 2000);
		assertNotNull(choice);
		assertArrayEquals("the current value is checked", new int[] { 0 }, choice.getSelectedItems());
		tap(choice, "上门服务");
		assertTrue("closed on the pick", TestApp.top() != choice);
		assertEquals("2", mode.key);
		assertNotNull(findExact(ctrl, "上门服务"));

		tap(ctrl, "擅长");
		TagListPage tagPage = TestApp.waitForTop(TagListPage.class, 2000);
		assertNotNull(findExact(tagPage, "已选(1/2)"));
		tap(tagPage, "婚纱");
		tap(tagPage, "活动");
		assertNotNull("no more than maxChoice", findExact(tagPage, "已选(2/2)"));
		tap(tagPage, "保存");
		assertEquals("1,2", tags.key);
		assertNotNull(findExact(ctrl, "人像、婚纱"));
	}

	@Test
	public void singleTagChoiceSavedUntouchedKeepsTheTag() {
		tags.choiceType = InputItemInfo.CHOICE_TYPE_SINGLE;
		tap(ctrl, "擅长");
		TagListPage tagPage = TestApp.waitForTop(TagListPage.class, 2000);
		assertNotNull(tagPage);
		tap(tagPage, "保存");
		assertEquals("1", tags.key);
		assertEquals("人像", tags.value);
	}

	@Test
	public void cancelledCustomStandardKeepsTheChosenOne() {
		InputItemInfo size = row(2, "规格", null, null, row(2, null, "a", "大号"), option("c", "自定义"));
		InputItemInfo standard = row(0, "standard", null, null, size);
		GoodsEditInfo info = new GoodsEditInfo();
		info.maxStandardNum = 2;
		info.customDefaultStandard = standard;
		StandardAndPrice price = new StandardAndPrice(TestApp.main().getContext());
		price.setEditInfo(info);
		BasePage form = new BasePage(TestApp.main().getContext()) {
		};
		form.addView(price);
		TestApp.main().popupPage(form);
		TestApp.idle(300);

		tap(price, "规格");
		tap(TestApp.waitForTop(StandardChoicePage.class, 2000), "大号");
		assertEquals("[a]", price.selectedIds.toString());
		tap(price, "规格");
		tap(TestApp.waitForTop(StandardChoicePage.class, 2000), "自定义");
		tap(TestApp.waitForTop(AlertContainerPage.class, 2000), "取消");
		assertNotNull(findExact(price, "大号"));
		assertEquals("the row's pick stays taken", "[a]", price.selectedIds.toString());
	}

	@Test
	public void cityChoiceFollowsTheProvinceAndCity() {
		tap(ctrl, "所在地");
		ChooseCityPage page = TestApp.waitForTop(ChooseCityPage.class, 2000);
		assertNotNull(page);
		ArrayList<PickerCtrl> columns = new ArrayList<PickerCtrl>();
		pickers(page, columns);
		assertEquals(3, columns.size());
		assertEquals("广东", columns.get(0).getItem(columns.get(0).getSel()));
		assertEquals("广州", columns.get(1).getItem(columns.get(1).getSel()));
		assertEquals("天河区", columns.get(2).getItem(columns.get(2).getSel()));

		dragToNextRow(columns.get(1));
		assertEquals("福田区", columns.get(2).getItem(columns.get(2).getSel()));
		tap(page, "确定");
		assertEquals("广东 深圳 福田区", city.value);
		assertEquals("440000102001", city.key);
		assertNotNull(findExact(ctrl, "广东 深圳 福田区"));
	}

	@Test
	public void tierChoiceReportsTheGroupAndItsPicks() {
		TierChoicePage.ChoicePageInfo info = new TierChoicePage.ChoicePageInfo();
		info.mLeftItems = new ArrayList<InputItemInfo>();
		info.mLeftItems.add(option("31", "摄影"));
		info.mLeftItems.add(option("33", "化妆"));
		info.mOptios = new ArrayList();
		String[][] items = { { "31", "1", "人像", "2", "婚纱" }, { "33", "3", "新娘妆", "4", "日常妆" } };
		for (String[] group : items) {
			TierChoicePage.ChoiceOptionInfo o = new TierChoicePage.ChoiceOptionInfo();
			o.key = group[0];
			o.mItems = new ArrayList();
			o.mItems.add(option(group[1], group[2]));
			o.mItems.add(option(group[3], group[4]));
			info.mOptios.add(o);
		}
		final Object[] reported = new Object[2];
		TierChoicePage page = new TierChoicePage(TestApp.main().getContext());
		page.setMultiChoiceItems(info, 0, new int[] { -1 }, (v, group, chosen) -> {
			reported[0] = group;
			reported[1] = chosen;
		});
		page.setTitle("请选择拍摄类型");
		TestApp.main().popupPage(page);
		TestApp.idle(300);
		assertNotNull(findExact(page, "婚纱"));

		tap(page, "化妆");
		tap(page, "新娘妆");
		tap(page, "日常妆");
		tap(page, "日常妆");
		tap(page, "保存");
		assertEquals("33", ((InputItemInfo) reported[0]).key);
		InputItemInfo[] chosen = (InputItemInfo[]) reported[1];
		assertEquals(1, chosen.length);
		assertEquals("新娘妆", chosen[0].value);
	}

	@Test
	public void priceRowsKeepTwoDecimalsAndTheWholeYuanStayEditable() {
		InputItemInfo price = row(InputItemInfo.TYPE_INPUTITEM, "单价", null, "12.");
		InputItemInfo deposit = row(InputItemInfo.TYPE_SINGELINPUT, "定金", null, "12.34");
		InputItemInfo extra = row(InputItemInfo.TYPE_MULTIINPUT, "加价", null, "12.34");
		ArrayList<InputItemInfo> rows = new ArrayList<InputItemInfo>();
		for (InputItemInfo info : new InputItemInfo[] { price, deposit, extra }) {
			info.inputType = 3;
			rows.add(info);
		}
		ctrl.setItemInfos(rows);
		TestApp.idle(100);
		ArrayList<EditText> fields = new ArrayList<EditText>();
		edits(ctrl, fields);
		assertEquals(3, fields.size());

		// a paste after the dot keeps two decimals, and the next digit after it is refused
		fields.get(0).getText().append("3456");
		fields.get(0).getText().append("7");
		assertEquals("12.34", fields.get(0).getText().toString());
		// with the decimals full, a digit before the dot still goes into the whole yuan
		fields.get(1).getText().insert(0, "5");
		assertEquals("512.34", fields.get(1).getText().toString());
		fields.get(2).getText().insert(0, "5");
		assertEquals("512.34", fields.get(2).getText().toString());
	}

	@Test
	public void linkedRowWithNoValueYetHidesItsDependent() {
		InputItemInfo doWell = row(InputItemInfo.TYPE_CHOICEPAGE, "do_well", null, null, option("1", "人像"), option("2", "其他"));
		InputItemInfo other = row(InputItemInfo.TYPE_INPUTITEM, "do_well_other", null, "");
		ArrayList<InputItemInfo> rows = new ArrayList<InputItemInfo>();
		rows.add(doWell);
		rows.add(other);
		ctrl.setItemInfos(rows, "3");
		TestApp.idle(100);
		assertEquals(View.GONE, ctrl.getChildAt(1).getVisibility());
	}
}
