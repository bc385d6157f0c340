/*
 * Holds one row of the region table: id, full and short names, parent id, level, three spellings,
 * coordinates, a map city code and an area code. Rows form a tree through parent_id, which
 * CityDataManager uses for child lookups and for the name-pair search. toBean builds an instance
 * from a raw cursor row for raw SQL queries, and modelSpell supplies the full spelling to the
 * ModelUtils sort interface.
 */
package com.uu.leasingCarClient.common.city.model.db;

import android.database.Cursor;

import com.uu.foundation.common.utils.ModelUtils;

/**
 * 城市bean
 * <p>
 */

public class CityBean implements ModelUtils.SoreModelMethod {
    /**
     * Primary key; child rows store it in parent_id.
     */
    private Long id;
    //州市全称
    private String full_name;
    //州市简称
    private String simple_name;
    //上级id
    private Long parent_id;
    //等级
    private Integer level;
    //全拼
    private String full_spell;
    //简拼
    private String simple_spell;
    //缩拼
    private String short_spell;
    //纬度
    private double latitude;
    //经度
    private double longitude;
    //高德地图编码
    private Long amap_city_code;
    //区域编码
    private Long area_code;

    @Override
    public String modelSpell() {
        return full_spell;
    }

    /**
     * The parameter order must match the field order used by callers that build rows in one call.
     */
    public CityBean(Long id, String full_name, String simple_name, Long parent_id,
            Integer level, String full_spell, String simple_spell, String short_spell, double latitude,
            double longitude, Long amap_city_code, Long area_code) {
        this.id = id;
        this.full_name = full_name;
        this.simple_name = simple_name;
        this.parent_id = parent_id;
        this.level = level;
        this.full_spell = full_spell;
        this.simple_spell = simple_spell;
        this.short_spell = short_spell;
        this.latitude = latitude;
        this.longitude = longitude;
        this.amap_city_code = amap_city_code;
        this.area_code = area_code;
    }

    /**
     * Used by toBean, which then fills the fields with setters.
     */
    public CityBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getSimple_name() {
        return simple_name;
    }

    public void setSimple_name(String simple_name) {
        this.simple_name = simple_name;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getFull_spell() {
        return full_spell;
    }

    public void setFull_spell(String full_spell) {
        this.full_spell = full_spell;
    }

    public String getSimple_spell() {
        return simple_spell;
    }

    public void setSimple_spell(String simple_spell) {
        this.simple_spell = simple_spell;
    }

    public String getShort_spell() {
        return short_spell;
    }

    public void setShort_spell(String short_spell) {
        this.short_spell = short_spell;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Long getAmap_city_code() {
        return amap_city_code;
    }

    public void setAmap_city_code(Long amap_city_code) {
        this.amap_city_code = amap_city_code;
    }

    public Long getArea_code() {
        return area_code;
    }

    public void setArea_code(Long area_code) {
        this.area_code = area_code;
    }

    /**
     * Columns are found by name, with "_id" for the key and upper-case names for the rest. Any
     * exception is printed rather than thrown, and the partly filled bean is still returned. For
     * example, if the LEVEL column is missing, id, both names and parent id are set and the later
     * fields keep their defaults.
     */
    public static CityBean toBean(Cursor cursor) {
        CityBean info = null;
        try {
            info = new CityBean();
            info.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            info.setFull_name(cursor.getString(cursor.getColumnIndex("FULL_NAME")));
            info.setSimple_name(cursor.getString(cursor.getColumnIndex("SIMPLE_NAME")));
            info.setParent_id(cursor.getLong(cursor.getColumnIndex("PARENT_ID")));
            info.setLevel(cursor.getInt(cursor.getColumnIndex("LEVEL")));
            info.setFull_spell(cursor.getString(cursor.getColumnIndex("FULL_SPELL")));
            info.setSimple_spell(cursor.getString(cursor.getColumnIndex("SIMPLE_SPELL")));
            info.setShort_spell(cursor.getString(cursor.getColumnIndex("SHORT_SPELL")));
            info.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
            info.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
            info.setAmap_city_code(cursor.getLong(cursor.getColumnIndex("AMAP_CITY_CODE")));
            info.setArea_code(cursor.getLong(cursor.getColumnIndex("AREA_CODE")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

}
