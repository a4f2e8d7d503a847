/*
 * Public-field holder for an app's name, icon, descriptions, download URL, preview image list, and
 * result and message strings.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

public class AppDetailBean
{
    public ArrayList<String> previewImageList;
    public String appIcon;
    public String appName;
    public String result;
    public String describle;
    public String message;
    public String downloadUrl;
    public String briefInfo;
}
