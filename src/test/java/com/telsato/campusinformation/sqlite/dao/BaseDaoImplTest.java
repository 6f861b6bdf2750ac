/*
 * Runs BaseDaoImpl under Robolectric against a real SQLite database, using a small User entity.
 * writes covers table creation, key assignment, conflicts, updates, lookups and deletes inside a
 * rolled-back transaction. queries covers projections, limits, raw SQL and the map and callback
 * helpers.
 */
package com.telsato.campusinformation.sqlite.dao;

import static org.junit.Assert.*;

import com.telsato.campusinformation.sqlite.DBHelper;
import com.telsato.campusinformation.sqlite.annotation.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoImplTest {
	@Table(name = "user")
	static class User {
		@Id
		Long id;
		String name;
		int age;
		double score = 1.5;
		boolean admin = true;
	}

	BaseDao<User> dao = new BaseDaoImpl<>(new DBHelper(RuntimeEnvironment.getApplication()), User.class);

	@Test
	public void writes() {
		dao.generateTables();
		dao.generateTables();
		User u = new User();
		dao.insert(u);
		u.id = 0L;
		// The first insert had a null id and got row 1. Id 0 is also omitted, so SQLite assigns 2.
		assertEquals(2, dao.insert(u));
		u.id = 2L;
		// Row 2 already exists, so insert reports -1.
		assertEquals(-1, dao.insert(u));
		u.admin = false;
		dao.update(u);
		u = dao.get(2);
		assertFalse(u.admin);
		assertEquals(1.5, u.score, 0);
		assertNull(dao.get("id=3"));
		dao.getDbHelper().getWritableDatabase().beginTransaction();
		dao.delete("1");
		dao.delete(2L);
		assertTrue(dao.find().isEmpty());
		// There is no setTransactionSuccessful, so both deletes roll back.
		dao.getDbHelper().getWritableDatabase().endTransaction();
		// Id 3 does not exist, so only row 2 remains.
		dao.delete(3L, 1L);
		assertEquals(1, dao.find().size());
	}

	@Test
	public void queries() {
		dao.generateTables();
		dao.execSql("INSERT INTO user (name) VALUES (?), ('b'), ('c')", new Object[]{"a"});
		// Rows with name above 'a', sorted descending, are c then b. LIMIT 1,5 skips c.
		assertEquals("b", dao.find(new String[]{"name"}, "name>?", new String[]{"a"}, null, null, "name DESC", "1,5").get(0).name);
		assertEquals(3, (long) dao.get("name", "c").id);
		// The count is aliased as age so it lands in the int field.
		assertEquals(3, dao.rawQuery("SELECT count(*) AS age FROM user", null).get(0).age);
		assertEquals("a", dao.query2MapList("SELECT name FROM user", null).get(0).get("name"));
		dao.execSql("DELETE FROM user WHERE id>1", null);
		assertTrue(dao.isExist("id=1", null));
		dao.rawQueryCallback(d -> d.delete("user", null, null));
		assertFalse(dao.isExist(null, null));
	}
}
