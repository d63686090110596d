/*
 * Stand-in for androidx.databinding (the data binding runtime library), which no registry serves:
 * marks the bindable variables of the generated *Binding classes.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has no value() for naming dependent properties, unlike the library's Bindable.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
}
