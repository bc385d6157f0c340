package com.uu.leasingCarClient.common.listView;

/**
 * Item type codes matched by each delegate's isForViewType. Every value must stay unique. They are
 * not declared in numeric order, so check the whole list before adding a code.
 */
public class ListViewConstant {
    /** ItemTextInput 文字输入*/
    public static final int sItemTextInput = 0;

    /** ItemTextCheck TitleButton 标题和按钮*/
    public static final int sItemTextCheck = 2;
    /** ItemButton 按钮样式 橙色背景 白色字体*/
    public static final int sItemButton = 1;
    /** ItemButton 按钮样式 白色背景 橙色字体*/
    public static final int sItemButtonWhite = 8;
    /** ItemLineTitle 下划线头部*/
    public static final int sItemLineTitle = 3;
    /** ItemTitleCheck 标题和选中*/
    public static final int sItemTitleCheck = 5;
    /** ItemTitleHeader 标题和头像*/
    public static final int sItemTitleHeader = 6;
    /** ItemMore 加载更多*/
    public static final int sItemMore = 4;
    /** ItemText 标题数字*/
    public static final int sItemText = 7;
    /** ItemIconTitle 标题和字*/
    public static final int sItemIconTitle = 9;
    /** ItemWalletMoney 钱包余额样式*/
    public static final int sItemWalletMoney = 10;
}
