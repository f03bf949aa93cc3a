// Stand-in for the in-house annotation library com.app.annotation (not in this repository, on no registry): finds annotated fields.
package com.app.annotation;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AnnotationFieldHelp {

    /** Maps each @FieldKey key of the class (and its superclasses) to the name of the field carrying it. */
    public static HashMap<String, String> getFieldByAnnotation(Class<?> cls) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldKey key = field.getAnnotation(FieldKey.class);
                if (key != null && !map.containsKey(key.value())) {
                    map.put(key.value(), field.getName());
                }
            }
        }
        return map;
    }
}
