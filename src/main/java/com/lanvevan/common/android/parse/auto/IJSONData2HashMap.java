package com.lanvevan.common.android.parse.auto;

/**
 * IJSONData2HashMap接口主要是将JSON数据解析为Map 利用java中的String和Map等标准
 * 容器完成数据的存储 便于后面的数据转换为对应的业务数据模型
 * 
 * Android project: com.lanvevan.common.android.parse.auto
 * IJSONData2HashMap.java
 */
public interface IJSONData2HashMap {

}
