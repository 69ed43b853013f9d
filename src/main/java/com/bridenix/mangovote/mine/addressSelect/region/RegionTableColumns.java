/*
 * Holds the table name and column names of the region database as string constants, which queries
 * and cursor lookups use instead of literal names.
 */
package com.bridenix.mangovote.mine.addressSelect.region;

public class RegionTableColumns {
    /**
     * 地区表
     */
    public static final String tableName="regionTable";
    /**
     * 记录号
     */
    public static final String columnRecNo="RecNo";
    /**
     * 父ID
     */
    public static final String columnPId="pId";
    /**
     * 名
     */
    public static final String columnName="name";
    /**
     * 等级
     */
    public static final String columnGrade="grade";
    /**
     * 是否是最小级
     */
    public static final String columnIsMin="isMin";
    /**
     * Read into each model's srId by the region queries.
     */
    public static final String columnSrId="srId";
}
