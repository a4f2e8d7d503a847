package com.dorritor.ru.catalogue.bean;

/**
 * One SKU entry; every field is kept as a string, quantity included.
 */
public class SkuBean {
    public String sku_id;//  SKU
    public String properties;//  对应属性id
    public String properties_name;//  对应属性名称
    public String quantity;//  商品数量
    public String reMark1;
    public String reMark2;
    // 取 "a:b:c:d;a:b:c:d" 中每段的第三项作为备注
    public void setMark(String reMark) {
        // Throws NullPointerException on a null argument. "a:b:c:d;e:f:g:h" sets reMark1 to "c:"
        // and reMark2 to "g:"; a segment without exactly four colon-separated parts leaves its
        // field unchanged.
        String[] ar = reMark.split(";");
        if (ar != null) {
            if (ar.length == 2) {
                String str1 = ar[0];
                if (str1 != null) {
                    String[] ar1 = str1.split(":");
                    if (ar1 != null && ar1.length == 4) {
                        reMark1 = ar1[2] + ":";
                    }
                }
                String str2 = ar[1];
                if (str2 != null) {
                    String[] ar1 = str2.split(":");
                    if (ar1 != null && ar1.length == 4) {
                        reMark2 = ar1[2] + ":";
                    }
                }
            }else if(ar.length == 1){
                String str1 = ar[0];
                if (str1 != null) {
                    String[] ar1 = str1.split(":");
                    if (ar1 != null && ar1.length == 4) {
                        reMark1 = ar1[2] + ":";
                    }
                }
            }
        }
    }
}
