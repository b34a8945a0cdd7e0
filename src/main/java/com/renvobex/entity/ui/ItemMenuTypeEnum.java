/*
 * Pairs four item menu actions with int codes 0 to 3 and display labels. getValueFromInt scans the
 * constants to turn a code back into its action.
 */
package com.renvobex.entity.ui;

public enum ItemMenuTypeEnum {

    SetZero(0,"置零"), RemoveTare(1,"除皮"), SingleShow(2, "全屏")
    ,CurrentItem(3, "当前项");

    ItemMenuTypeEnum(int menu_type,String menu_meaning){
        this.menu_type = menu_type;
        this.menu_meaning = menu_meaning;
    }

    private int menu_type;
    private String menu_meaning;

    public int getMenuType(){
        return menu_type;
    }

    public String getMenuMeaning(){
        return menu_meaning;
    }

    /**
     * Returns the constant whose menu code matches, or null for any code outside 0 to 3, such as
     * -1 or 4.
     */
    public static ItemMenuTypeEnum getValueFromInt(int menuType) {
        for(ItemMenuTypeEnum imte : ItemMenuTypeEnum.values()){
            if (imte.getMenuType() == menuType)
                return imte;
        }
        return null;
    }

}
