/*
 * Static helpers that forward each call to one shared j.o.a.b_2 instance, opened lazily on
 * "box.db" with the application context. Some helpers first build a clause string by joining a
 * caller-supplied column name with "=?" or " LIKE ?" and pass the args beside it. Callers need no
 * setup: the first call through getDatabase creates the instance, and close calls close on it if
 * it exists.
 */
package app.util2;

import android.annotation.SuppressLint;

import com.alvaza.cmwifi.HApplication;

import java.util.Collection;
import java.util.List;

public class Database {

    /**
     * Volatile so that a thread seeing it non-null also sees the fully built instance; it is only
     * assigned inside getDatabase.
     */
    public static volatile j.o.a.b_2 instance;

    public static int delete(Object object) {
        return getDatabase().a(object);
    }

    public static <T> int findCount(Class<T> clazz) {
        return getDatabase().N0(clazz);
    }

    public static <T> int delete(Class<T> clazz, String cid, Object[] args) {
        // cid is pasted into the clause text as a column name; only the args are bound to the
        // placeholder.
        j.o.a.c.e.j_2 where = j.o.a.c.e.j_2.h(clazz, cid + "=?", args);
        return getDatabase().H0(clazz, where);
    }

    public static <T> int delete(Class<T> clazz, String cid, String[] args) {
        j.o.a.c.e.j_2 where = j.o.a.c.e.j_2.h(clazz, cid + "=?", args);
        return getDatabase().H0(clazz, where);
    }

    public static <T> T findById(long id, Class<T> clazz) {
        return getDatabase().J0(id, clazz);
    }

    public static <T> T findByKey(String key, Class<T> clazz) {
        return getDatabase().o(key, clazz);
    }

    @SuppressLint("NewApi")
    public void close() {
        if (instance != null)
            instance.close();
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each opening the file.
     */
    public static j.o.a.b_2 getDatabase() {
        //如果本地单例不存在，才进入return方法的内
        if (instance == null) {
            synchronized (HApplication.class) {
                //如果全局单例不存在，才创建对象
                if (instance == null) {
                    instance = j.o.a.b_2.j1(HApplication.getContext(), "box.db");
                    instance.m1(true);
                }
            }
        }
        return instance;
    }

    public static <T> List<T> findAll(Class<T> entityClass) {
        return getDatabase().r(entityClass);
    }

    public static <T> List<T> search(Class<T> ec, String field, Object[] args) {
        j.o.a.c.e.e_2<T> query = new j.o.a.c.e.e_2<T>(ec);
        query.v(field + " LIKE ?", args);
        return getDatabase().U(query);
    }

    public static <T> List<T> findByCommon(Class<T> ec, String field, Object[] args) {
        j.o.a.c.e.e_2<T> query = new j.o.a.c.e.e_2<T>(ec);
        query.v(field + "=?", args);
        return getDatabase().U(query);
    }

    /**
     * args needs at least two elements, args[0] and args[1], both applied to column cid; a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static <T> List<T> findByBetween(Class<T> ec, String cid, String[] args) {
        j.o.a.c.e.e_2<T> query = new j.o.a.c.e.e_2<>(ec);
        query.C(cid, args[0]);
        query.y();
        query.E(cid, args[1]);
        query.A();
        query.B(cid, args[0]);
        query.A();
        query.B(cid, args[1]);
        return getDatabase().U(query);
    }

    /**
     * Synchronized on the Database class, so concurrent save(T) calls run one at a time; the other
     * helpers take no lock.
     */
    public static synchronized <T> long save(T entity) {
        return getDatabase().r0(entity);
    }

    public static <T> int delete(List<T> entityList) {
        return getDatabase().P(entityList);
    }

    public static <T> long save(Collection<T> collection, j.o.a.c.h.b_2 strategy) {
        return getDatabase().S(collection, strategy);
    }

    public static <T> long save(List<T> list, j.o.a.c.h.b_2 strategy) {
        return getDatabase().S(list, strategy);
    }

    public static <T> List<T> search(Class<T> ec, String field, int value, String indexOf) {
        j.o.a.c.e.e_2 query = new j.o.a.c.e.e_2(ec);
        query.B(field, value);
        query.s(indexOf);
        return getDatabase().U(query);
    }

    /**
     * Passes the Replace constant of j.o.a.c.h.b_2 as the strategy for a single entity.
     */
    public static <T> int replace(T entity) {
        return getDatabase().h0(entity, j.o.a.c.h.b_2.Replace);
    }

    public static <T> int update(List<T> list) {
        return getDatabase().e0(list);
    }

    public static <T> int update(List<T> entityList, j.o.a.c.h.b_2 strategy) {
        return getDatabase().Q(entityList, strategy);
    }

}
