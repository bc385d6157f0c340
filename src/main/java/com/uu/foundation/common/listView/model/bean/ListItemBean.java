/*
 * Holds one list row as public fields: a title, a value, a hint, an int item type and an arbitrary
 * value object.
 */
package com.uu.foundation.common.listView.model.bean;

public class ListItemBean {
    public String mTitleString;
    public String mValueString;
    public String mHintString;
    public int mItemType;
    public Object mValueObject;

    public ListItemBean() {

    }
	/**
	 * Sets four fields, and mValueObject stays null until it is assigned directly.
	 */
	public ListItemBean(String titleString, String valueString, int ItemType, String hintString) {
        this.mTitleString = titleString;
        this.mValueString = valueString;
        this.mItemType = ItemType;
        this.mHintString = hintString;
    }
}
