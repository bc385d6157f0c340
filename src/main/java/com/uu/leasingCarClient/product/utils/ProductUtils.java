/*
 * Turns product beans into ShrinkModel rows for an expandable list and holds the product module's
 * storage keys.
 */
package com.uu.leasingCarClient.product.utils;

import com.uu.leasingCarClient.common.listView.model.ShrinkModel;
import com.uu.leasingCarClient.product.model.bean.ProductBean;
import com.uu.leasingCarClient.product.model.bean.ProductChildBean;
import com.uu.leasingCarClient.product.model.bean.ProductOtherBean;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {

    public static final String sModuleKey = "ProductModule";

    /**
     * Evaluates to ProductModule_sp.
     */
    public static final String sModuleSpKey = sModuleKey + "_sp";

    /**
     * 每个车型一行，展开后是提供该车型的商家
     */
    public static List<ShrinkModel> shrinkModelFormModel(List<ProductBean> productBeans) {
        List<ShrinkModel> models = new ArrayList<>();
        // An empty input gives an empty list; a null input throws NullPointerException from the
        // loop.
        for (ProductBean productBean : productBeans) {
            ShrinkModel model = new ShrinkModel();
            model.mObject = productBean;
            // A product with null vendors keeps mSubLists unset, which gives a row with no
            // children.
            if (productBean.getVendors() != null) {
                for (ProductChildBean childBean : productBean.getVendors()) {
                    // Each vendor bean is tagged in place with its parent's bus_category_id, so
                    // the caller's vendor objects change too.
                    childBean.setCarType(productBean.getBus_category_id());
                }
                model.mSubLists = productBean.getVendors();
            }
            models.add(model);
        }
        return models;
    }

    /**
     * 其他供应商直接作为列表项（不可展开），由 ItemDayOtherDelegate 显示
     */
    public static List<ShrinkModel> shrinkModelFormOtherModel(List<ProductOtherBean> otherBeans) {
        // The raw copy puts the ProductOtherBean objects into a new list as they are, with no
        // ShrinkModel wrapping; the list is new but the beans are shared, and a null input throws
        // NullPointerException.
        return new ArrayList(otherBeans);
    }
}
