// Stand-in for xUtils 2's OnClick annotation, written for this project; not the original library.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.*;

/** Ids of the views whose clicks call the annotated method(View). */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
