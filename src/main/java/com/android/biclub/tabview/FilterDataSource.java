/*
 * Static sources of filter labels: each create method returns an array of fixed Chinese labels
 * with a catch-all choice first, and getDataTypeName maps a type constant to its label.
 */
package com.android.biclub.tabview;

public class FilterDataSource {
	public static final int FILTER_DATA_TYPE_LOCATION = 1;
	public static final int FILTER_DATA_TYPE_DISTANCE = 2;
	public static final int FILTER_DATA_TYPE_PRICE = 3;
	public static final int FILTER_DATA_TYPE_SORT = 4;

	/**
	 * Each call builds a new array, so a caller may change it without affecting other callers.
	 */
	public static String[] createRegionFilterItems() {
		return new String[] { "全部", "北京", "上海", "广州", "杭州", "苏州", "天津", "其他地区", };
	}

	public static String[] createTurnFilterItems() {
		return new String[] { "全部阶段", "天使轮", "Pre-A轮", "A轮", "Pre-B轮", "B轮", "C轮", "D轮", "D轮以上", };
	}

	public static String[] createDateFilterItems() {
		return new String[] { "全部时间", "1周内", "今天", "明天", "周末", };
	}

	public static String[] createFieldFilterItems() {
		return new String[] { "全部领域", "移动医疗", "基因测序", "医疗器械", "健康管理", "细胞治疗", "生物医药", "医生服务", "3D打印",
				"其他", };
	}

	/**
	 * Any value outside 1 to 4 gets the empty string; for example, 2 returns "距离" and 5 returns
	 * "".
	 */
	public static String getDataTypeName(int dataType) {
		String dataTypeName = "";
		if (FILTER_DATA_TYPE_LOCATION == dataType) {
			dataTypeName = "位置";
		} else if (FILTER_DATA_TYPE_DISTANCE == dataType) {
			dataTypeName = "距离";
		} else if (FILTER_DATA_TYPE_PRICE == dataType) {
			dataTypeName = "价格";
		} else if (FILTER_DATA_TYPE_SORT == dataType) {
			dataTypeName = "排序";
		}
		return dataTypeName;
	}

}
