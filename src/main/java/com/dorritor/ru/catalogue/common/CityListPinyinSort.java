/*
 * Turns the current city, the hot cities and the full city list into an ordered list of titled
 * sections. pinyinSort always puts the current-city section first, then a hot-city section when
 * hotCity is non-empty, then one section per letter A to Z that has at least one city. A city
 * lands in a letter section when getLetter matches case-insensitively, and cities keep their order
 * from cityList.
 */
package com.dorritor.ru.catalogue.common;

import com.dorritor.ru.catalogue.bean.CityArrayListBean;
import com.dorritor.ru.catalogue.bean.CityArrayListBeans;
import com.dorritor.ru.catalogue.bean.CityList;
import com.dorritor.ru.catalogue.bean.HotCity;

import java.util.ArrayList;

/**
 * 城市列表按拼音首字母分组
 */
public class CityListPinyinSort {

    /**
     * Set once by the constructor and only read by pinyinSort, so calling it again rebuilds the
     * same sections.
     */
    private CityList[] cityList;
    private HotCity[] hotCity;
    private String currentCity = "";
    private String currentCityId = "";

    /**
     * 初始化构造对象
     *
     * @param cityList 城市列表
     * @param hotCity  热门城市列表
     */
    public CityListPinyinSort(CityList[] cityList, HotCity[] hotCity, String currentCity, String currentCityId) {
        this.cityList = cityList;
        this.hotCity = hotCity;
        this.currentCity = currentCity;
        this.currentCityId = currentCityId;
    }

    /**
     * 分组后的 城市列表集合
     */
    public ArrayList<CityArrayListBeans> pinyinSort() {

        // Section titles: the first two entries precede the letters, so letter index i maps to
        // code[i + 2].
        String[] code = new String[]{"当前城市", "Hot", "A", "B", "C", "D", "E", "F", "G",
                "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z"};

        // Lowercase letters, compared with each city's getLetter after toLowerCase.
        String[] codes = new String[]{"a", "b", "c", "d", "e", "f", "g",
                "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r",
                "s", "t", "u", "v", "w", "x", "y", "z"};
        ArrayList<CityArrayListBeans> cityArrayLists = new ArrayList<CityArrayListBeans>();

        // 判断 当前城市 是否为空
        if (currentCity != null && !"".equals(currentCity)) {
            CityArrayListBeans cityArrayListBeans = new CityArrayListBeans();
            cityArrayListBeans.cityArraylist = new ArrayList<CityArrayListBean>();
            cityArrayListBeans.code = code[0];
            CityArrayListBean cityArrayListBean = new CityArrayListBean();
            cityArrayListBean.cityId = currentCityId;
            cityArrayListBean.cityName = currentCity;
            cityArrayListBeans.cityArraylist.add(cityArrayListBean);
            cityArrayLists.add(cityArrayListBeans);

        } else {
            // With no located city the section keeps its title but holds a placeholder saying the
            // city cannot be located, with an empty id.
            CityArrayListBeans cityArrayListBeans = new CityArrayListBeans();
            cityArrayListBeans.cityArraylist = new ArrayList<CityArrayListBean>();
            cityArrayListBeans.code = code[0];
            CityArrayListBean cityArrayListBean = new CityArrayListBean();
            cityArrayListBean.cityId = "";
            cityArrayListBean.cityName = "无法定位当前城市";
            cityArrayListBeans.cityArraylist.add(cityArrayListBean);
            cityArrayLists.add(cityArrayListBeans);
        }

        // 判断 热门城市列表 是否为空
        if (hotCity != null && hotCity.length > 0) {
            CityArrayListBeans cityArrayListBeans = new CityArrayListBeans();
            cityArrayListBeans.cityArraylist = new ArrayList<CityArrayListBean>();
            cityArrayListBeans.code = "热门城市";
            for (int i = 0; i < hotCity.length; i++) {
                CityArrayListBean cityArrayListBean = new CityArrayListBean();
                // Unlike cityList, entries are not null-checked, so every hotCity element must be
                // non-null.
                cityArrayListBean.cityId = this.hotCity[i].getCityId();
                cityArrayListBean.cityName = this.hotCity[i].getCityName();
                cityArrayListBeans.cityArraylist.add(cityArrayListBean);
            }
            cityArrayLists.add(cityArrayListBeans);
        }

        if (cityList != null && cityList.length > 0) {
            // Scans the whole list once per letter, 26 passes in all; letters "b", "A", "b" give
            // section A with the second city, then B with the first and third.
            for (int i = 0; i < 26; i++) {
                CityArrayListBeans cityArrayListBeans = new CityArrayListBeans();
                cityArrayListBeans.cityArraylist = new ArrayList<CityArrayListBean>();
                cityArrayListBeans.code = code[i + 2];
                for (int j = 0; j < cityList.length; j++) {
                    CityArrayListBean cityArrayListBean = new CityArrayListBean();
                    if (codes[i] != null && cityList[j] != null) {
                        // A null letter, or one outside a to z such as a digit, never matches, so
                        // that city appears in no section.
                        if (cityList[j].getLetter() != null && codes[i].equals(cityList[j].getLetter().toLowerCase())) {
                            cityArrayListBean.cityId = cityList[j].getCityId();
                            cityArrayListBean.cityName = cityList[j].getCityName();
                            cityArrayListBeans.cityArraylist.add(cityArrayListBean);
                        }
                    }
                }
                // Letters with no cities are left out, so section positions do not map to fixed
                // letters.
                if (cityArrayListBeans.cityArraylist.size() > 0) {
                    cityArrayLists.add(cityArrayListBeans);
                }
            }
        }
        return cityArrayLists;
    }
}
