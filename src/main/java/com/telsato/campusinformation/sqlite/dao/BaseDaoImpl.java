/*
 * Maps an annotated entity class onto one SQLite table by reflection. The constructor takes the
 * table name from @Table, records every non-static field with its lowercased simple type name, and
 * remembers the @Id field. toValues turns an object into ContentValues for insert and update, and
 * toList rebuilds objects from a cursor column by column. generateTables must run first so the
 * table exists. Each operation fetches the database again from the helper's writable database.
 */
package com.telsato.campusinformation.sqlite.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telsato.campusinformation.sqlite.annotation.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

/**
 * BaseDao的实现，实体的每个字段对应同名列
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	/**
	 * Keeps insertion order, so generateTables and toValues walk the columns in the same order.
	 * Each value is a type name such as "string", "long" or "int", used to pick the SQL type and
	 * the cursor getter.
	 */
	private final Map<Field, String> fields = new LinkedHashMap<>();
	private Field idField;

	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		// A class without @Table fails here with a NullPointerException.
		this.tableName = clazz.getAnnotation(Table.class).name();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.put(field, field.getType().getSimpleName().toLowerCase());
				if (field.isAnnotationPresent(Id.class)) {
					idField = field;
				}
			}
		}
	}

	private SQLiteDatabase db() {
		return dbHelper.getWritableDatabase();
	}

	// 主键为0或null时由SQLite分配
	private ContentValues toValues(T t) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields.keySet()) {
				Object value = field.get(t);
				// Non-id fields are always written, even when null. A String id is always kept.
				// Any other id is cast to Number, so id=0L is dropped and id=2L is written.
				if (field != idField || value instanceof String || value != null && ((Number) value).longValue() != 0) {
					values.putObject(field.getName(), value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				T t = clazz.newInstance();
				for (Field field : fields.keySet()) {
					int i = cursor.getColumnIndex(field.getName());
					// A column missing from the result, as with a projection, or an SQL NULL
					// leaves the field at its initializer value.
					if (i < 0 || cursor.isNull(i)) {
						continue;
					}
					String type = fields.get(field);
					// The (Object) cast stops numeric promotion between the last two branches, so
					// int fields get an Integer, not a Long that field.set would reject. Unmatched
					// type names fall through to getInt, and boolean is true for any nonzero
					// integer.
					field.set(t, type.equals("string") ? cursor.getString(i)
							: type.equals("double") ? cursor.getDouble(i)
							: type.equals("boolean") ? cursor.getInt(i) != 0
							: type.equals("long") ? (Object) cursor.getLong(i) : cursor.getInt(i));
				}
				list.add(t);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			// Closes the cursor even when reflection fails midway.
			cursor.close();
		}
		return list;
	}

	private T first(String selection, String[] selectionArgs) {
		// Passing "1" as the limit fetches at most one row.
		List<T> list = find(null, selection, selectionArgs, null, null, null, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void generateTables() {
		// IF NOT EXISTS makes repeated calls harmless.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
		for (Field field : fields.keySet()) {
			String type = fields.get(field);
			// string maps to TEXT, double to REAL, and all else to INTEGER. For example, a Long id
			// becomes "id INTEGER PRIMARY KEY".
			sql.append(field.getName()).append(type.equals("string") ? " TEXT" : type.equals("double") ? " REAL" : " INTEGER")
					.append(field == idField ? " PRIMARY KEY," : ",");
		}
		// Turns the trailing comma into the closing parenthesis.
		sql.setCharAt(sql.length() - 1, ')');
		db().execSQL(sql.toString());
	}

	@Override
	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	@Override
	public long insert(T t) {
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails, such as on a duplicate
		// key.
		return db().insert(tableName, null, toValues(t));
	}

	@Override
	public void delete(String id) {
		db().delete(tableName, idField.getName() + "=?", new String[]{id});
	}

	@Override
	public void delete(long id) {
		delete(String.valueOf(id));
	}

	@Override
	public void delete(Long... ids) {
		for (Long id : ids) {
			delete(id);
		}
	}

	@Override
	public void update(T bean) {
		ContentValues values = toValues(bean);
		// Writes the bean's fields to the row whose key equals the id held in the values.
		db().update(tableName, values, idField.getName() + "=?", new String[]{values.getAsString(idField.getName())});
	}

	@Override
	public T get(long id) {
		return get(idField.getName(), String.valueOf(id));
	}

	@Override
	public T get(String whereStr) {
		return first(whereStr, null);
	}

	@Override
	public T get(String propertiesName, String value) {
		return first(propertiesName + "=?", new String[]{value});
	}

	@Override
	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	@Override
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String startAndCount) {
		// startAndCount is the LIMIT clause. For example, "1,5" skips one row and returns up to
		// five.
		return toList(db().query(tableName, columns, selection, selectionArgs, groupBy, having, sortOrder, startAndCount));
	}

	@Override
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		return toList(db().rawQuery(sql, selectionArgs));
	}

	@Override
	public void rawQueryCallback(FunctionCallback callback) {
		callback.queryAndExcute(db());
	}

	@Override
	public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<>();
		try (Cursor cursor = db().rawQuery(sql, selectionArgs)) {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every column is read with getString, whatever its stored type.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		}
		return list;
	}

	@Override
	public boolean isExist(String where, String[] whereValue) {
		return first(where, whereValue) != null;
	}

	@Override
	public void execSql(String sql, Object[] bindArgs) {
		// A null bindArgs is replaced by an empty array because SQLiteDatabase.execSQL rejects a
		// null array.
		db().execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
	}
}
