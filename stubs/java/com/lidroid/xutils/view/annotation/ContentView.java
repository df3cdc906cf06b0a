// Stand-in for xUtils 2's ContentView annotation, written for this project; not the original library.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.*;

/** Layout that ViewUtils.inject sets as the activity's content view. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	int value();
}
