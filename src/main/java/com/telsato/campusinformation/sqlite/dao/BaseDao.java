package com.telsato.campusinformation.sqlite.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * 基本CRUD操作，以及通用查询操作
 *
 * @param <T>
 */
public interface BaseDao<T> {

    /**
     * 创建数据库表
     */
    public void generateTables();

    /**
     * Exposes the helper behind this DAO, so callers can open its database directly for work the
     * methods below do not cover, such as transactions spanning several calls.
     */
    public SQLiteOpenHelper getDbHelper();

    /**
     * 保存对象
     *
     * @param t 实体类
     * @return 成功-行号，失败-(-1)
     */
    public long insert(T t);

    /**
     * 根据ID进行级删除
     *
     * @param id
     */
    public void delete(final String id);

    /**
     * 根据ID进行级删除
     *
     * @param id
     */
    public void delete(final long id);

    /**
     * 根据ID数组进行级删除
     *
     * @param ids
     */
    public void delete(Long... ids);

    /**
     * 更新对象
     *
     * @param bean
     */
    public void update(T bean);

    /**
     * 根据ID获取对象
     *
     * @param id
     * @return 查询对象
     */
    public T get(long id);

    /**
     * 指定where查询（使用数据库表字段名）
     *
     * @param whereStr 格式 例：id=1 and name like '%123%' and phone = '123456789'
     * @return 单个对象
     */
    public T get(String whereStr);

    /**
     * 简单条件查询：等于（使用数据库表字段名）
     *
     * @param propertiesName 字段名称-数据库表字段名，非Java属性名称
     * @param value          属性值-作为参数绑定
     * @return 单个对象
     */
    public T get(String propertiesName, String value);

    /**
     * 查询所有数据
     *
     * @return 返回所有"实体"
     */
    public List<T> find();

    /**
     * 查询列表
     *
     * @param columns       指定列
     * @param selection     查询条件
     * @param selectionArgs 条件参数
     * @param groupBy       分组
     * @param having        sql查询中的having子句
     * @param sortOrder     排序
     * @param startAndCount 限制从哪条记录开始取出几条数据（索引从0开始）
     *                      limit——对应SQL中的limit语句。比如一次查询10条:0,10
     *                      0为开始位置，说明从第一条开始取出，取出10条。
     *                      即：从0开始，取出10条数据
     * @return 返回结果
     */
    public List<T> find(String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String sortOrder, String startAndCount);

    /**
     * 直接执行sql查询返回List<T>
     *
     * @param sql           sql语句
     * @param selectionArgs 参数
     * @return 返回List<T>
     */
    public List<T> rawQuery(String sql, String[] selectionArgs);

    /**
     * 直接执行sql查询，然后回调来接收结果
     *
     * @param callback 查询回调
     */
    public void rawQueryCallback(FunctionCallback callback);

    /**
     * 直接执行sql查询返回map集合
     *
     * @param sql           sql语句
     * @param selectionArgs 参数
     * @return 返回map集合
     */
    public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

    /**
     * 指定where判断是否存在此数据
     *
     * @param where
     * @param whereValue
     * @return 是否存在此数据
     */
    public boolean isExist(String where, String[] whereValue);

    /**
     * 执行sql语句
     *
     * @param sql
     * @param bindArgs
     */
    public void execSql(String sql, Object[] bindArgs);

}
