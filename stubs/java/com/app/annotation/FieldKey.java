// Stand-in for the in-house annotation library com.app.annotation (not in this repository, on no registry): names a bean field by a key.
package com.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldKey {
    /** The key the field is known by, e.g. "SERVER_DOMAIN". */
    String value();
}
