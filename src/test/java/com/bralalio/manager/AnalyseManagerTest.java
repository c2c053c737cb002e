/*
 * Checks AnalyseManager's queries against the bundled medicine data under Robolectric, where the
 * database is built from the raw resource: category order, per-category lists, substring search
 * and a full detail row.
 */
package com.bralalio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyseManagerTest {
	private final AnalyseManager manager = new AnalyseManager(RuntimeEnvironment.getApplication());

	/**
	 * Reduces results to names so whole lists, order included, compare at once.
	 */
	static List<String> names(ArrayList<Medicine> foods) {
		List<String> names = new ArrayList<String>();
		for (Medicine food : foods) {
			names.add(food.getName());
		}
		return names;
	}

	@Test
	public void categoriesInIdOrderEachWithItsOwnMedicines() {
		assertEquals(Arrays.asList("感冒", "发热头痛", "消化不良"), manager.getCategories());
		assertEquals(Arrays.asList("健胃消食片", "多潘立酮片"), names(manager.getFoodsByCategoryId(3)));
		// An id with no category gives an empty list, not null.
		assertTrue(manager.getFoodsByCategoryId(4).isEmpty());
	}

	@Test
	public void searchMatchesAnyPartOfTheNameLiterally() {
		assertEquals(Arrays.asList("板蓝根颗粒"), names(manager.getFoodsByQuery("蓝根")));
		assertTrue(manager.getFoodsByQuery("阿莫西林").isEmpty());
		// instr matches literally: a leading space counts, % is no wildcard, and a bound quote
		// breaks nothing.
		assertTrue(manager.getFoodsByQuery(" 颗粒").isEmpty());
		assertTrue(manager.getFoodsByQuery("%").isEmpty());
		assertTrue(manager.getFoodsByQuery("'").isEmpty());
	}

	@Test
	public void detailHasEveryFieldAsStored() {
		Medicine food = manager.getFoodDetailByFoodId(4);
		assertEquals(4, food.getId());
		assertEquals("对乙酰氨基酚片", food.getName());
		// Empty columns come back as empty strings, not null.
		assertEquals("", food.getBigImgUrl());
		assertEquals("解热镇痛药，片剂。", food.getBaseinfo());
		assertEquals("用于感冒引起的发热，也用于缓解轻至中度疼痛。", food.getFunction());
		assertEquals("", food.getState());
		assertEquals("偶见皮疹、荨麻疹、药热及粒细胞减少。", food.getBad());
		assertEquals("不能同时服用其他含有解热镇痛药的药品。", food.getNotice());
		// An id with no row yields null.
		assertNull(manager.getFoodDetailByFoodId(99));
	}
}
