package orm.store;

import java.util.List;

/**
 * 数据存储器相关接口
 */
public interface DataStore<PK, T> {

    /**
     * Returns the instance with the specific primary key
     *
     * @param id the primary key
     * @return the instance with the specific primary key
     */
    Object find(PK id);

    /**
     * Store the instance
     *
     * @param instance the instance for storing
     * @return the updated instance if you want
     */
    Object store(PK id, T instance);
	
	/**
     * Update the instance
     *
     * @param instance the instance for update
     * @return the updated instance if you want
     */
    Object update(PK id, T instance);

    /**
     * Takes raw SQL text rather than a key, so the caller builds the whole statement; results come
     * back as T.
     */
    List<T> query(String sql);
}
