// Stand-in for xUtils 2's ViewUtils, written for this project; not the original library.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	/** Sets the @ContentView layout, fills @ViewInject fields and wires @OnClick methods. */
	public static void inject(final Activity a) {
		for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
			ContentView cv = c.getAnnotation(ContentView.class);
			if (cv != null) {
				a.setContentView(cv.value());
				break;
			}
		}
		for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) continue;
				f.setAccessible(true);
				try {
					f.set(a, a.findViewById(vi.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			// Only @OnClick is wired here; xUtils also handles @ResInject and other event
			// annotations such as @OnLongClick.
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) continue;
				m.setAccessible(true);
				for (int id : oc.value()) {
					View v = a.findViewById(id);
					if (v != null) v.setOnClickListener(view -> call(m, a, view));
				}
			}
		}
	}

	private static void call(Method m, Activity a, View v) {
		try {
			m.invoke(a, v);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
