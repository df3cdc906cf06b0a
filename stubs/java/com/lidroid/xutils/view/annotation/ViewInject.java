// Stand-in for xUtils 2's ViewInject annotation, written for this project; not the original library.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.*;

/** Id of the view that ViewUtils.inject puts in the field. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
