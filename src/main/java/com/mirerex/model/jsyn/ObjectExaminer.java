package com.mirerex.model.jsyn;

import java.lang.reflect.Field;

/**
 * Finds things about objects by reflection.
 */
public class ObjectExaminer {
	/**
	 * @return the name of owner's public field that holds value, or null if none does
	 */
	public static String findFieldName(Object owner, Object value) {
		// getFields covers public fields, including inherited ones, and the first field found in
		// that order wins.
		for (Field field : owner.getClass().getFields()) {
			try {
				// Compares identity, not equals.
				if (field.get(owner) == value) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				// Rethrown unchecked, so callers need no checked handling.
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
