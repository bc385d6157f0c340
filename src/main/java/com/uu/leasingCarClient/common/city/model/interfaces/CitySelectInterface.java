/*
 * Callback that passes on a list of chosen regions.
 */
package com.uu.leasingCarClient.common.city.model.interfaces;

import com.uu.leasingCarClient.common.city.model.db.CityBean;

import java.util.List;

public interface CitySelectInterface {

    void onCitySelect(List<CityBean> list);
}
