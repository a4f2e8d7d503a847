/*
 * Holds one SKU's id, property ids and names, quantity, and two display remarks. setMark fills the
 * remarks from a property string of colon-separated quads joined by semicolons. It takes each
 * quad's third element and appends a colon, storing the first result in reMark1 and the second in
 * reMark2.
 */
package com.dorritor.ru.catalogue.bean;

public class SkuBean {
    public String sku_id;//  SKU
    public String properties;//  对应属性id
    public String properties_name;//  对应属性名称
    public String quantity;//  商品数量
    public String reMark1;
    public String reMark2;
    // 取 "a:b:c:d;a:b:c:d" 中每段的第三项作为备注
    public void setMark(String reMark) {
        // A null argument throws NullPointerException here. A trailing ';' leaves a single segment
        // because split drops trailing empty strings.
        String[] segments = reMark.split(";");
        if (segments != null) {
            // For example, "1:2:Red:4;5:6:XL:8" sets reMark1 to "Red:" and reMark2 to "XL:". Input
            // with three or more segments matches neither branch and changes nothing.
            if (segments.length == 2) {
                String firstSegment = segments[0];
                if (firstSegment != null) {
                    String[] parts = firstSegment.split(":");
                    // A segment that does not split into exactly four parts leaves that remark at
                    // its previous value, null on a fresh bean.
                    if (parts != null && parts.length == 4) {
                        reMark1 = parts[2] + ":";
                    }
                }
                String secondSegment = segments[1];
                if (secondSegment != null) {
                    String[] parts = secondSegment.split(":");
                    if (parts != null && parts.length == 4) {
                        reMark2 = parts[2] + ":";
                    }
                }
            }else if(segments.length == 1){
                String firstSegment = segments[0];
                if (firstSegment != null) {
                    String[] parts = firstSegment.split(":");
                    if (parts != null && parts.length == 4) {
                        reMark1 = parts[2] + ":";
                    }
                }
            }
        }
    }
}
