/*
 * Stores a caller-supplied map and the activity but overrides nothing from UniqloNetHelper. Its
 * URL, parameters and parser therefore come from the base class's null defaults, and its callbacks
 * from the base class's dialog handling.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class UpdateTelNetHelper extends UniqloNetHelper {
    private HashMap<String, String> map;
    private Activity activity;


    public UpdateTelNetHelper(HeaderInterface header, Activity context,
                              HashMap<String, String> map) {
        super(header, context);
        this.activity = context;
        this.map = map;
    }
}
