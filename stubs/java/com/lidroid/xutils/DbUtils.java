// Stand-in for xUtils 2's DbUtils, written for this project; not the original library.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Keeps objects in the app's "xUtils.db": one table per class, a TEXT column per instance field. */
public class DbUtils {
	private final SQLiteDatabase db;

	private DbUtils(Context context) {
		db = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	public <T> List<T> findAll(Class<T> cls) throws DbException {
		List<T> list = new ArrayList<>();
		List<Field> fields = table(cls);
		try (Cursor c = db.query(name(cls), null, null, null, null, null, null)) {
			while (c.moveToNext()) {
				T o = cls.getDeclaredConstructor().newInstance();
				// Only String fields load in this stub, because each column comes back as a String
				// and is set as is; xUtils converts the column to the field's type.
				for (Field f : fields) f.set(o, c.getString(c.getColumnIndexOrThrow(f.getName())));
				list.add(o);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	public void save(Object entity) throws DbException {
		try {
			ContentValues v = new ContentValues();
			for (Field f : table(entity.getClass())) {
				Object value = f.get(entity);
				v.put(f.getName(), value == null ? null : value.toString());
			}
			db.insertOrThrow(name(entity.getClass()), null, v);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> cls) throws DbException {
		table(cls);
		try {
			db.delete(name(cls), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static String name(Class<?> cls) {
		return cls.getName().replace('.', '_');
	}

	/** Creates the class's table if missing and returns the stored fields. */
	private List<Field> table(Class<?> cls) throws DbException {
		List<Field> fields = new ArrayList<>();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name(cls) + "\" (");
		for (Field f : cls.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			f.setAccessible(true);
			// Every column is TEXT here; xUtils chooses the column type from the field's type.
			sql.append(fields.isEmpty() ? "" : ", ").append('"').append(f.getName()).append("\" TEXT");
			fields.add(f);
		}
		try {
			db.execSQL(sql.append(')').toString());
		} catch (Exception e) {
			throw new DbException(e);
		}
		return fields;
	}
}
