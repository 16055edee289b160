/*
 * MenuUtils flattens grouped menu configuration into one flat list for a menu list to show.
 * IMenuBeansChangeToMenuBeans walks the groups in order, passes each group to
 * IMenuBeansChangeToMenuBeen, and puts a divider row in front of every group except the first.
 * IMenuBeansChangeToMenuBeen copies the display fields from each row one by one.
 */
package com.syteno.stencil.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * Turns configured menu rows into the rows a menu list shows.
 */
public class MenuUtils {

    /** The rows of several groups, with a divider row between two groups. */
    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeans(ArrayList<ArrayList<IMenuBean>> groups) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // Skipping index 0 puts dividers only between groups, so three groups give g1,
            // divider, g2, divider, g3. An empty middle group still adds its divider, which leaves
            // two dividers next to each other.
            if (i > 0) {
                MenuBean divider = new MenuBean();
                divider.setDivider(true);
                menuBeans.add(divider);
            }
            menuBeans.addAll(IMenuBeansChangeToMenuBeen(groups.get(i)));
        }
        return menuBeans;
    }

    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeen(ArrayList<IMenuBean> iMenuBeans) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (IMenuBean iMenuBean : iMenuBeans) {
            MenuBean menuBean = new MenuBean();
            menuBean.setTitle(iMenuBean.getTitle());
            menuBean.setSubTitle(iMenuBean.getSubTitle());
            menuBean.setTag(iMenuBean.getTag());
            menuBean.setIcon(iMenuBean.getIcon());
            menuBean.setIconResId(iMenuBean.getIconResId());
            // The row's target goes into the uri field.
            menuBean.setUri(iMenuBean.getTarget());
            menuBean.setSwitchMode(iMenuBean.getSwitchMode());
            // The source row itself is kept as data, so any field not copied above can still be
            // reached from the shown row.
            menuBean.setData(iMenuBean);
            menuBeans.add(menuBean);
        }
        return menuBeans;
    }
}
