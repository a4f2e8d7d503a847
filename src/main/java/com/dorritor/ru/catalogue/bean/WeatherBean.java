/*
 * Holds a result status string and an int conditions value that defaults to 0.
 */
package com.dorritor.ru.catalogue.bean;

public class WeatherBean {
    public String result;// 返回结果状态
    public int conditions;// 当前温度
}
