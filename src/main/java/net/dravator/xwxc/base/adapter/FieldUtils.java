package net.dravator.xwxc.base.adapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finds the getter of a bean field.
 */
public class FieldUtils {

	/**
	 * The public no-argument getter of the field: "getX", or "isX" for booleans, with the field
	 * name's first letter upper-cased. Throws NoSuchMethodException when there is none.
	 */
	public static Method getFieldGetMethod(Class<?> clazz, Field field) throws NoSuchMethodException {
		String name = field.getName();
		String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		try {
			return clazz.getMethod("get" + suffix);
		} catch (NoSuchMethodException e) {
			if (field.getType() == boolean.class || field.getType() == Boolean.class) {
				return clazz.getMethod("is" + suffix);
			}
			throw e;
		}
	}
}
