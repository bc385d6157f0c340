/*
 * Copies data between maps and objects by reflection over fields, and groups lists by initial
 * letter. With containSuper false, only the class's own declared fields, of any visibility, are
 * used. With containSuper true, getFields yields public fields only, inherited ones included. Null
 * values are skipped in every copy, so targets keep their existing values for them.
 */
package com.uu.foundation.common.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对象映射关系
 *
 */
public class ModelUtils {


    /**
     * 将Map转成 对应的Model提供字段继承
     *
     */
    public static <T> T mapToObject(Map<String, Object> map, Class<T> beanClass, boolean containSuper) {
        T obj = null; // 设置一个默认值
        try {

            // beanClass needs an accessible no-arg constructor, and any exception here or later is
            // caught and printed. The result is null if construction failed, or a partly filled
            // object if a later field failed, since one bad field stops the remaining ones.
            obj = beanClass.newInstance();
            Field[] fields;
            if(containSuper){
                fields = obj.getClass().getFields();
            }else {
                fields = obj.getClass().getDeclaredFields();
            }
            int len = fields.length;
            for (int i = 0; i < len; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                Object object = map.get(field.getName());
                if (object != null) {
                    if (object instanceof String) {
                        // A String value for a non-String field is treated as JSON and converted
                        // to the field's type by JSONUtils.fromJson.
                        if (!field.getType().isInstance(new String())) {
                            object = JSONUtils.fromJson(object.toString(), field.getType());
                        }

                    }
                    // A value of an incompatible type makes set throw, which ends the loop through
                    // the outer catch.
                    field.set(obj, object);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 将Map转成 对应的Model
     */
    public static <T> T mapToObject(Map<String, Object> map, Class<T> beanClass) {
        return mapToObject(map,beanClass,false);
    }



    /**
     * 将model 转成 map
     */
    public static Map<String, Object> modelToMap(Object object) {
        return modelToMap(object,false);
    }

    /**
     * 将model 转成 map
     */
    public static Map<String, Object> modelToMap(Object object,boolean containSuper) {
        // Keys are field names. Fields holding null are left out, so an object whose fields are
        // all null gives an empty map.
        Map<String, Object> result = new HashMap<>();
        Field[] fields;
        if(containSuper){
            fields = object.getClass().getFields();
        }else {
            fields = object.getClass().getDeclaredFields();
        }
        int length = fields.length;
        for (int i = 0; i < length; i++) {
            Field field = fields[i];
            try {
                field.setAccessible(true);
                Object o = field.get(object);
                if (o != null) {
                    result.put(field.getName(), field.get(object));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 将一个model的数据传入另一个Model对象中，只查找当前类Class中的字段
     */
    public static void modelToModel(Object dataSource, Object targetObject) {
        modelToModel(dataSource, targetObject,false);
    }


    /**
     * 将一个model的数据传入另一个Model对象中
     * @param containSuper false 只会查找当前类Class中的字段获取不到继承类中的字段
     */
    public static void modelToModel(Object dataSource, Object targetObject,boolean containSuper) {

        Field[] fields;
        if(containSuper){
            fields = dataSource.getClass().getFields();
        }else {
            fields = dataSource.getClass().getDeclaredFields();
        }
        int length = fields.length;
        for (int i = 0; i < length; i++) {
            Field field = fields[i];
            try {
                field.setAccessible(true);
                Object fieldValue = field.get(dataSource);
                if (fieldValue != null) {
                    Field targetField;
                    if(containSuper){
                        // The target field is looked up by the source field's name. A missing one
                        // throws NoSuchFieldException, which is printed; that field is skipped and
                        // the loop continues.
                        targetField = targetObject.getClass().getField(field.getName());
                    }else {
                        targetField =targetObject.getClass().getDeclaredField(field.getName());
                    }

                    targetField.setAccessible(true);
                    // Types must match exactly, so an int field is not copied into an Integer
                    // field; mismatches are skipped without notice.
                    if (targetField.getType().equals(field.getType())) {
                        targetField.set(targetObject, fieldValue);
                    }

                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * 提供用于分组的拼写
     */
    public interface SoreModelMethod {
         String modelSpell();
    }


    /**
     * 将list数据根据 spell 分组 key是所有的字符 A-Z，#
     * 输入的Model 必须要实现 SoreModelMethod
     */
    public static Map<String, List> aTozSoreForList(List list) {
        Map<String, List> dataMap = new HashMap<>();
        for (Object object : list) {
            // Elements that do not implement SoreModelMethod, and those with an empty spelling,
            // are left out of the result.
            if (SoreModelMethod.class.isAssignableFrom(object.getClass())) {
                SoreModelMethod model = (SoreModelMethod) object;
                String spell = model.modelSpell();
                if (!TextUtils.isEmpty(spell)) {
                    String firstSpell = spell.substring(0, 1).toUpperCase();
                    char c = firstSpell.charAt(0);
                    // Anything outside A–Z after upper-casing is filed under "#": "zhang" goes to
                    // "Z" and "3d" goes to "#".
                    if (c < 'A' || c > 'Z') {
                        firstSpell = "#";
                    }
                    List<SoreModelMethod> spellList = dataMap.get(firstSpell);
                    if (spellList == null) {
                        spellList = new ArrayList<>();
                        dataMap.put(firstSpell, spellList);
                    }
                    // Items keep their list order within each letter group; the HashMap itself has
                    // no key order.
                    spellList.add(model);
                }
            }
        }
        return dataMap;
    }


}
