/*
 * Logs the display label of each app named in a broadcast's extras: each extra value is cast to a
 * ComponentName, its package is resolved through the PackageManager, and the label is written to
 * the error log under the tag "Selected".
 */
package com.dorritor.ru.catalogue.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorritor.ru.catalogue.util.LogUtil;

public class ShareDoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        for (String key : intent.getExtras().keySet()) {
            try {
                // A failed cast or a package that cannot be found throws into the empty catch, so
                // that extra is skipped and the loop goes on with the next key.
                ComponentName comp = (ComponentName) intent.getExtras().get(key);
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(comp.getPackageName(), PackageManager.GET_META_DATA);
                String title = (String) pm.getApplicationLabel(ai);
                LogUtil.e("Selected", title);
            } catch (Exception e) {
            }
        }
    }
}
