package com.pribera.android.games.lib.elements;

import java.util.HashMap;

/**
 * Free int values kept per item, each under a key (a hash code); a value never set reads 0.
 */
public class DynamicValueStorage {

	public static final int HASH_CODE_MISC = "misc".hashCode();
	public static final int HASH_CODE_OTHER = "other".hashCode();

	private HashMap<Integer, Integer>[] dynamicValues;

	@SuppressWarnings("unchecked")
	public void Initialize(int numberOfElements) {
		dynamicValues = new HashMap[numberOfElements];
		for (int i = 0; i < numberOfElements; i++) {
			dynamicValues[i] = new HashMap<Integer, Integer>();
		}
	}

	public void resetDynamicValue(int item) {
		dynamicValues[item].clear();
	}

	public int getDynamicValueInt(int hashCode, int item) {
		Integer value = dynamicValues[item].get(hashCode);
		if (value == null) {
			return 0;
		}
		return value;
	}

	public void setDynamicValue(int hashCode, int item, int value) {
		dynamicValues[item].put(hashCode, value);
	}

}
