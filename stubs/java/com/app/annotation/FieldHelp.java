// Stand-in for the in-house annotation library com.app.annotation (not in this repository, on no registry): reads a field by name.
package com.app.annotation;

import java.lang.reflect.Field;

public class FieldHelp {

    /** The value of the named field (searched up the class chain) as text; "" when null, absent or unreadable. */
    public static String getValueByField(Object object, String fieldName) {
        if (object == null || fieldName == null) {
            return "";
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(object);
                return value == null ? "" : value.toString();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
