/*
 * Holds a province, city and area selection: IDs, names, detail address, and three int positions.
 * The IDs and address start empty, the names start null, and the positions start at 0.
 */
package com.dorritor.ru.catalogue.bean;

public class WheelBean {
    public String provinceId = "";// 省ID
    public String provinceName;// 省名称
    public String cityId = "";// 市ID
    public String cityName;// 市名称
    public String areaId = "";// 区ID
    public String areaName;// 区名称
    public String address = "";// 详细地址
    public int leftPos = 0;
    public int centerPos = 0;
    public int rightPos = 0;
}
