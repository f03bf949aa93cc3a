/*
 * Reads a named field's value by finding the field declared on the object's own class, not its
 * superclasses, and invoking the getter that FieldUtils pairs with it.
 */
package net.dravator.xwxc.base.adapter;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassUtils {
	
	/**
	 * 获取对象的某个属性的值
	 * @param fieldName 被取值的属性名
	 * @param obj 被取值的对象
	 * @return 对象的某个属性的值
	 */
	public static Object getFieldVal(String fieldName,Object obj) {
		Object fieldVal = null;
		try {
			// A null obj throws here and, like a missing field or a failing getter, is caught, so
			// the method returns null.
			Class<?> clazz = obj.getClass();
			if (!TextUtils.isEmpty(fieldName) && clazz != null) {
				Field imgField = clazz.getDeclaredField(fieldName);
				Method method = FieldUtils.getFieldGetMethod(clazz, imgField);
				fieldVal = method.invoke(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fieldVal;
	}

}
