/*
 * Abstract data supplier for sectioned lists: a subclass gives the section count, the rows per
 * section, view types and bound row views. Header and footer hooks default to none and return the
 * passed view unchanged. SectionAdapter reads sectionCount, rowCountForSection and both need-load
 * methods while building its section offsets.
 */
package com.uu.foundation.common.view.sectionRecyclerView.interfaces;

import android.view.View;

public abstract class SectionDataSource {

    //必须要实现的
    public abstract Integer sectionCount();

    public abstract Integer rowCountForSection(Integer section);

    public abstract Integer viewTypeAtSectionPosition(Integer section, Integer index);

    public abstract View bindViewAtSectionPosition(View convertView, Integer section, Integer index);



    //默认返回false  如果实现了 需要添加同时实现bindHeaderViewAtSection
    public  Boolean needLoadHeaderViewForSection(Integer section) {
        // Returning true makes SectionAdapter reserve one extra position for this section's
        // header.
        return false;
    }

    //返回处理过的convertView
    public  View bindHeaderViewAtSection(View convertView, Integer section) {

        return convertView;
    }

    //默认返回false  如果实现了 需要添加同时实现bindFooterViewAtSection
    public  Boolean needLoadFooterViewForSection(Integer section){

        // Returning true makes SectionAdapter reserve one extra position for this section's
        // footer.
        return false;
    }


    //返回处理过的convertView
    public  View bindFooterViewAtSection(View convertView, Integer section){

        return convertView;
    }

}
