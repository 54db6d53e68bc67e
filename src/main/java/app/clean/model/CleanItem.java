package app.clean.model;

import app.base.Selectable;
import app.task.item.AppData;

/**
 * 清理项
 * <ul>
 *     <li>{@link AppCleanItem} App</li>
 *     <li>{@link FileCleanItem} 可清理的文件</li>
 * </ul>
 */
public interface CleanItem<T> extends AppData, Selectable {

    /**
     * 绑定数据到该Item
     */
    void bind(T object);

    /**
     * 执行清理
     */
    void clean();


}
