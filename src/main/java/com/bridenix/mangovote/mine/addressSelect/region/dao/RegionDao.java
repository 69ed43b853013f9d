/*
 * Reads region rows from a bundled SQLite file and turns each row into a LocationAddressSelect
 * model. The constructor opens the database once, and every query method then reuses that handle.
 * Each query selects rows whose pId equals a given value, copies five columns by name into a new
 * model, closes the cursor and returns the list. Province lookup is the same query with the fixed
 * parent value 0.
 */
package com.bridenix.mangovote.mine.addressSelect.region.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridenix.mangovote.mine.addressSelect.region.RegionDbHelper;
import com.bridenix.mangovote.mine.addressSelect.region.RegionTableColumns;
import com.bridenix.mangovote.networkservice.model.LocationAddressSelect;

import java.util.ArrayList;
import java.util.List;

public class RegionDao {
    /**
     * Shared by all query methods for the life of this object.
     */
    private SQLiteDatabase regionSqLiteDatabase;
    public RegionDao(Context context){
        // The helper is initialised with the context before its shared instance is asked to open
        // the file below.
        RegionDbHelper.init(context);//初始化数据库帮助类
        regionSqLiteDatabase = RegionDbHelper.getInstance().openDatabase("Region.sqlite");
    }
    /**
     * 查询所有省级（pId为0）
     */
    public List<LocationAddressSelect> queryProvinces(){
        List<LocationAddressSelect> provinceModelList=new ArrayList<>();
        // The value is passed as a bound argument, so the parent id is compared as the text "0".
        Cursor cursor=regionSqLiteDatabase.rawQuery("select * from " + RegionTableColumns.tableName + " where "+
                RegionTableColumns.columnPId + "=?",
                new String[]{String.valueOf(0)});
        // moveToNext starts before the first row, so the loop visits every row once; with no
        // matching rows the list comes back empty.
        while (cursor.moveToNext()){
            LocationAddressSelect provinceModel = new LocationAddressSelect();
            // getColumnIndex gives -1 for an unknown column name, and getString would then fail,
            // so each name here must exist in the table.
            provinceModel.setName(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnName)));
            provinceModel.setpId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnPId)));
            provinceModel.setGrade(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnGrade)));
            provinceModel.setIsMin(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnIsMin)));
            provinceModel.setSrId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnSrId)));

            provinceModelList.add(provinceModel);
        }
        // The cursor is closed only after all rows are copied into models, since the models hold
        // plain strings and need the cursor no longer.
        cursor.close();
        return  provinceModelList;
    }

    /**
     * 通过pid查询子数据
     */
    public List<LocationAddressSelect> queryChildRegions(String pId){
        List<LocationAddressSelect> regionModelList=new ArrayList<>();
        Cursor cursor=regionSqLiteDatabase.rawQuery("select * from " + RegionTableColumns.tableName + " where "+
                        RegionTableColumns.columnPId + "=?",
                new String[]{String.valueOf(pId)});
        while (cursor.moveToNext()){
            LocationAddressSelect regionModel = new LocationAddressSelect();
            regionModel.setName(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnName)));
            regionModel.setpId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnPId)));
            regionModel.setGrade(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnGrade)));
            regionModel.setIsMin(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnIsMin)));
            regionModel.setSrId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnSrId)));

            regionModelList.add(regionModel);
        }
        cursor.close();
        return regionModelList;
    }

    /**
     * 通过pid查询子数据
     */
    public List<LocationAddressSelect> queryRegionsByParent(String pId){
        List<LocationAddressSelect> cityModelList=new ArrayList<>();
        // Same query and column mapping as queryChildRegions; for pId "5" both return the rows
        // whose pId is "5".
        Cursor cursor=regionSqLiteDatabase.rawQuery("select * from " + RegionTableColumns.tableName + " where "+
                        RegionTableColumns.columnPId + "=?",
                new String[]{String.valueOf(pId)});
        while (cursor.moveToNext()){
            LocationAddressSelect cityModel = new LocationAddressSelect();
            cityModel.setName(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnName)));
            cityModel.setpId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnPId)));
            cityModel.setGrade(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnGrade)));
            cityModel.setIsMin(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnIsMin)));
            cityModel.setSrId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnSrId)));

            cityModelList.add(cityModel);
        }
        cursor.close();
        return cityModelList;
    }

    /**
     * 通过pid查询子数据
     */
    public List<LocationAddressSelect> queryRegionsByParentId(String pId){
        List<LocationAddressSelect> cityModelList=new ArrayList<>();
        // Same query and column mapping as queryChildRegions and queryRegionsByParent.
        Cursor cursor=regionSqLiteDatabase.rawQuery("select * from " + RegionTableColumns.tableName + " where "+
                        RegionTableColumns.columnPId + "=?",
                new String[]{String.valueOf(pId)});
        while (cursor.moveToNext()){
            LocationAddressSelect cityModel = new LocationAddressSelect();
            cityModel.setName(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnName)));
            cityModel.setpId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnPId)));
            cityModel.setGrade(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnGrade)));
            cityModel.setIsMin(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnIsMin)));
            cityModel.setSrId(cursor.getString(cursor.getColumnIndex(RegionTableColumns.columnSrId)));

            cityModelList.add(cityModel);
        }
        cursor.close();
        return cityModelList;
    }

}
