/*
 * Base for notice view models: a subclass supplies type id, title, ordered row headings and a
 * target screen, while this class turns raw values in noticeValue into display text. A view takes
 * the headings from fetchContentTitles, then for each calls fetchValueStringForName, which maps
 * the heading to a data key through MessageUtils and formats the value by that key. Tapping goes
 * through starIntentIfNeed; the defaults here open nothing and report false.
 */
package com.uu.leasingCarClient.message.model.bean;

import android.content.Context;
import android.content.Intent;

import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.file_select.utils.TimeUtils;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.message.utils.MessageUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息基本model bean 多个内容时 可以建立此类 为基础类
 */

public abstract class MessageViewBean {


    public abstract Integer fetchTypeId();
    /**
     * Raw notice fields keyed by data name; it must be set before any lookup, because the
     * accessors read it without a null check.
     */
    public Map<String, Object> noticeValue;

    /**
     * 提醒标题
     * @return
     */
    public String fetchTitle() {
        return "";
    }

    /**
     * 提醒内容头
     * @return
     */
    public List<String> fetchContentTitles() {
        // Arrays.asList wraps the array, so the returned list is fixed-size.
        return Arrays.asList(contentTitles());
    }
    protected String[] contentTitles() {
        String[] temp = new String[0];
        return temp;
    }

    protected Object fetchValueForKey(String key) {
        return noticeValue.get(key);
    }

    /**
     * 头文字 value变为文本
     * @param name 头文字
     * @return 文本
     */
    public String fetchValueStringForName(String name) {
        // The data key found here, not the heading, selects the formatting case below.
        String key = fetchKeyMap().get(name);
        Object value = noticeValue.get(key);
        return fetchValueString(value, key);
    }

    protected String fetchValueString(Object value, String name) {
        String temp = "";
        // Returning early on a null value also keeps an absent field's name out of the switch.
        if (value == null) {
            return temp;
        }

        switch (name) {
            case "departure":
            case "arrival":{
                AddressBean bean = AddressBean.initBean((String)value);
                temp = bean.address;
                break;
            }
            case "car_type":{
                temp = carType(value);
                break;
            }
            case "status": {
                temp = statusStringValue(value);
                break;
            }
            case "money":
            case "price": {
                Long number = LongUtils.typeObjectToLong(value);
                temp = LongUtils.toCurrency(number);
                break;
            }
            case "create_time":
            case "depart_time": {
                temp = timeStringWithValue(value);
                break;
            }
            case "days": {
                String str = "" + value;
                // The value may be a number or numeric text; going through a string lets
                // Float.valueOf parse either, e.g. 2.5 becomes "2.5", then 2.5f.
                float number = Float.valueOf(str);
                temp = LongUtils.toDay(number) + "天";
                break;
            }
            case "bus_num": {
                temp =  LongUtils.typeObjectToLong(value) + "辆";
                break;
            }
            default: {
                temp = "" + value;
                break;
            }
        }
        return temp;
    }

    private String timeStringWithValue(Object value) {
        Long number = LongUtils.typeObjectToLong(value);
        // Stored times are seconds; multiplying by 1000 gives milliseconds, e.g. 1500000000
        // becomes 1500000000000.
        number = number * 1000;
        return TimeUtils.timeFormat(number, "yyyy.MM.dd HH:mm");
    }

    private String statusStringValue(Object value) {
        Long number = LongUtils.typeObjectToLong(value);
        String temp = "--";
        // 1 means approved, 0 means rejected, and any other value shows "--".
        if (number == 1) {
            temp = "审核通过";
        } else if (number == 0) {
            temp = "审核失败";
        }
        return temp;
    }

    private String carType(Object value) {
        Long number = LongUtils.typeObjectToLong(value);
        // Looks the category up by numeric id in the shared VehicleDataManager instance and shows
        // its name.
        VehicleCategoryBean bean = VehicleDataManager.getInstance().findVehicleCategoryBean(number);
        return bean.getName();
    }

    protected Map<String, String> fetchKeyMap() {
        return MessageUtils.fetchKeyMaps();
    }

    protected Map<String, Object> intentValueMap() {
        // Only the id is carried over, converted to Long; the map stays empty when the notice has
        // no id.
        Map<String, Object>  valueMap = new HashMap<>();
        Object value = fetchValueForKey("id");
        if (value != null) {
            valueMap.put("id", LongUtils.typeObjectToLong(value));
        }
        return valueMap;
    }

    protected  Class intentActivityClass() {
        // Null means no target screen; subclasses that open one override this.
        return null;
    }

    public Intent fetchStarIntent(Context context) {
        return null;
    }

    /**
     * Returns whether a screen was started; the base starts none.
     */
    public Boolean starIntentIfNeed(Context context) {
        return false;
    }
}
