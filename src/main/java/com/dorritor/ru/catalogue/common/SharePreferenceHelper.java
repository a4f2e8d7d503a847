/*
 * Keeps app settings in Android SharedPreferences. Each value lives in a named private file under
 * a fixed key; setters write synchronously with commit(), and getters supply a default when the
 * key is absent. Feature switches share the "Switchs" file, block flags share "BlockSwitchs", and
 * push data, ids and tokens each use their own file, so clearing one file never touches another.
 * Login info is the one compound flow: setLoginInfo AES-encrypts both the value and its key name
 * and records that name under "LoginInfokey", and getLoginInfo reads the name back to find the
 * value and decrypt it through GetAESTools.
 */
package com.dorritor.ru.catalogue.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.format.Time;

import com.dorritor.ru.catalogue.util.AES;
import com.dorritor.ru.catalogue.util.LogUtil;

public class SharePreferenceHelper {



    /**
     * Kept in its own "PushSwitchState" file, separate from the push-topic switches stored in
     * "Switchs".
     */
    public static void setPushSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushSwitchState", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("state", isOpen);
        editor.commit();
    }

    public static boolean getPushSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushSwitchState", Context.MODE_PRIVATE);
        // A value that was never set reads as on, so push counts as enabled on a fresh install.
        return preferences.getBoolean("state", true);
    }

    /**
     * Reads the "init" marker in "BlockSwitchs". It stays false until setBlockInitState(true) has
     * run.
     */
    public static boolean checkBlockInitState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "BlockSwitchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("init", false);
    }

    public static void setBlockInitState(Context context, boolean state) {
        SharedPreferences preferences = context.getSharedPreferences(
                "BlockSwitchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("init", state);
        editor.commit();
    }

    /**
     * Block names are caller-supplied keys in the same file as the "init" marker, so the name
     * "init" reads and writes that marker. Unknown names read as false.
     */
    public static boolean checkBlockState(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(
                "BlockSwitchs", Context.MODE_PRIVATE);
        return preferences.getBoolean(name, false);
    }

    public static void setBlockState(Context context, String name, boolean hidden) {
        SharedPreferences preferences = context.getSharedPreferences(
                "BlockSwitchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(name, hidden);
        editor.commit();
    }
    /**
     * Every switch from here through the recommend pair shares the "Switchs" file under its own
     * key and reads false until set. Keys such as "storege" are matched literally, so renaming one
     * orphans values already saved under the old spelling.
     */
    public static void setMallSwitchState(Context context, boolean state) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("mallstate", state);
        editor.commit();
    }

    public static boolean getMallSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("mallstate", false);
    }

    public static void setAdaptSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("adapt", isOpen);
        editor.commit();
    }

    public static boolean getAdaptSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("adapt", false);
    }

    public static void setActivitySwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("activity", isOpen);
        editor.commit();
    }

    public static boolean getActivitySwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("activity", false);
    }

    public static void setScanSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("scan", isOpen);
        editor.commit();
    }

    public static boolean getScanSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("scan", false);
    }

    public static void setStoregeSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("storege", isOpen);
        editor.commit();
    }

    public static boolean getStoregeSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("storege", false);
    }

    public static void setStoreSearchSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("storesearch", isOpen);
        editor.commit();
    }

    public static boolean getStoreSearchSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("storesearch", false);
    }

    public static void setFavoriteSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("favorite", isOpen);
        editor.commit();
    }

    public static boolean getFavoriteSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("favorite", false);
    }

    public static void setRecommendSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("recommend", isOpen);
        editor.commit();
    }

    public static boolean getRecommendSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("recommend", false);
    }

    /**
     * 促销专题推送
     *
     * @param context
     * @param isOpen
     */
    public static void setPromotePushSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("promotePush", isOpen);
        editor.commit();
    }

    /**
     * Unlike the feature switches above, the four push-topic switches default to true, so they
     * count as enabled until the user turns them off.
     */
    public static boolean getPromotePushSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("promotePush", true);
    }

    /**
     * 新品专题推送
     *
     * @param context
     * @param isOpen
     */
    public static void setNewProPushSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("newProPush", isOpen);
        editor.commit();
    }

    public static boolean getNewProPushSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("newProPush", true);
    }

    /**
     * 活动资讯推送
     *
     * @param context
     * @param isOpen
     */
    public static void setActivityPushSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("activityPush", isOpen);
        editor.commit();
    }

    public static boolean getActivityPushSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("activityPush", true);
    }

    /**
     * 预约购买推送
     *
     * @param context
     * @param isOpen
     */
    public static void setPrepurchasePushSwitchState(Context context, boolean isOpen) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("PrepurchasePush", isOpen);
        editor.commit();
    }

    public static boolean getPrepurchasePushSwitchState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "Switchs", Context.MODE_PRIVATE);
        return preferences.getBoolean("PrepurchasePush", true);
    }

    //换货URl
    public static void setChangeRoomUrl(Context context,String Url) {
        // Logs the URL and stores it under "url" in "ChangeRoomURL", replacing any earlier value.
        LogUtil.e("url = "+Url);
        SharedPreferences preferences = context.getSharedPreferences("ChangeRoomURL",
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("url", Url);
        editor.commit();
    }

    public static String getChangeRoomUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ChangeRoomURL",
                Context.MODE_PRIVATE);
        LogUtil.e("url = "+preferences.getString("url", ""));
        // Returns "" when no URL has been saved, so callers must handle an empty address.
        return preferences.getString("url", "");
    }
    /**
     * 检查本地id最后一次更新时间
     *
     */
    public static boolean checkModelLastChangeTimeById(Context context,String id) {
        // Returns true when the stamp stored for id differs from today's, including when none is
        // stored (default ""). A caller can therefore refresh once and record that with
        // changeModelLastChangeTimeById. The stamp is year, zero-based month and day of month
        // joined by "-".
        SharedPreferences preferences = context.getSharedPreferences(
                "ModelIds", Context.MODE_PRIVATE);
        String pre = preferences.getString(id, "");

        Time mtime = new Time();
        mtime.setToNow(); // 获取当前时间
        String timeString = mtime.year + "-" + mtime.month + "-" + mtime.monthDay;
         LogUtil.e("time", pre+"|"+timeString);
        return !((pre.equals(timeString)));
    }


    /**
     * 设置最新的id更新时间
     * @param context
     * @param id
     */
    public static void changeModelLastChangeTimeById(Context context,String id) {
        // Writes the same stamp that checkModelLastChangeTimeById compares against, so both
        // must compute it identically.
        SharedPreferences preferences = context.getSharedPreferences(
                "ModelIds", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        Time time = new Time();
        time.setToNow(); // 获取当前时间
        String timeString = time.year + "-" + time.month + "-" + time.monthDay;
        editor.putString(id, timeString);
        editor.commit();
    }

    /**
     * Channel and user ids each get their own file under the key "id", and read as "" until set.
     */
    public static void setPushChannelId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushChannelId", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("id", id);
        editor.commit();
    }

    public static String getPushChannelId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushChannelId", Context.MODE_PRIVATE);
        return preferences.getString("id", "");
    }

    public static void setPushUserId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushUserId", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("id", id);
        editor.commit();
    }

    public static String getPushUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushUserId", Context.MODE_PRIVATE);
        return preferences.getString("id", "");
    }

    /**
     * The Xg, Jg and Gt tokens each use a file and key both named after the token, so the three
     * never overwrite one another. Their getters return "" when unset.
     */
    public static void setXgToken(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(
                "XgToken", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("XgToken", id);
        editor.commit();
    }

    public static String getXgToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "XgToken", Context.MODE_PRIVATE);
        return preferences.getString("XgToken", "");
    }

    public static void setJgToken(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(
                "JgToken", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("JgToken", id);
        editor.commit();
    }

    public static String getJgToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "JgToken", Context.MODE_PRIVATE);
        return preferences.getString("JgToken", "");
    }

    public static void setGtToken(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(
                "GtToken", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("GtToken", id);
        editor.commit();
    }

    public static String getGtToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "GtToken", Context.MODE_PRIVATE);
        return preferences.getString("GtToken", "");
    }




    //推送数据
    public static void setPushData(Context context,String key, String Value) {
        // Stores a single pair in the fixed slots "key" and "Value", so each call replaces the
        // previous pair rather than adding an entry.
        SharedPreferences preferences = context.getSharedPreferences(
                "PushData", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("key", key);
        editor.putString("Value", Value);
        editor.commit();
    }

    public static String getPushDatakey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushData", Context.MODE_PRIVATE);
        return preferences.getString("key", "");
    }

    public static String getPushDataValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushData", Context.MODE_PRIVATE);
        return preferences.getString("Value", "");
    }

    //重置为空
    public static void  CleanPushDataValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushData", Context.MODE_PRIVATE);
        // clear() removes both slots of "PushData" at once, after which both getters return "".
        preferences.edit().clear().commit();
    }

    //msgid及时保存
    public static void  setmsgId (Context context,String msgId) {
        // The msgId is committed at once under "msgId". CleanmsgId empties this file, so getmsgId
        // returns "" again.
        SharedPreferences preferences = context.getSharedPreferences(
                "msgId", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("msgId", msgId);
        editor.commit();
    }

    public static String  getmsgId (Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "msgId", Context.MODE_PRIVATE);
        return preferences.getString("msgId", "");
    }

    public static void  CleanmsgId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "msgId", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * True until setIsfirst has run. setIsfirst can only write false, so nothing in this class
     * sets the flag back to true.
     */
    public static Boolean  getIsfirst(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "isfirst", Context.MODE_PRIVATE);
        return preferences.getBoolean("isfirst", true);

    }
    public static void setIsfirst(Context context){
        SharedPreferences preferences = context.getSharedPreferences(
                "isfirst", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("isfirst", false);
        editor.commit();
    }

    /**
     * Works like the isfirst flag: true until setNewcomerGift writes false, and never set back to
     * true here.
     */
    public static Boolean  getNewcomerGift(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "NewcomerGift", Context.MODE_PRIVATE);
        return preferences.getBoolean("NewcomerGift", true);

    }
    public static void setNewcomerGift(Context context){
        SharedPreferences preferences = context.getSharedPreferences(
                "NewcomerGift", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("NewcomerGift", false);
        editor.commit();
    }




    /**
     * The parameter named msgId is the token string stored under "FirebaseToken".
     */
    public static void  setFirebaseToken (Context context,String msgId) {
        SharedPreferences preferences = context.getSharedPreferences(
                "FirebaseToken", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("FirebaseToken", msgId);
        editor.commit();
    }

    public static String  getFirebaseToken (Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "FirebaseToken", Context.MODE_PRIVATE);
        return preferences.getString("FirebaseToken", "");
    }




    /**
     * Stored in its own "PushID" file. CleanPushID clears it, after which getPushID returns "".
     */
    public static void  setPushID (Context context,String msgId) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushID", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("PushID", msgId);
        editor.commit();
    }

    public static String  getPushID (Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushID", Context.MODE_PRIVATE);
        return preferences.getString("PushID", "");
    }

    public static void  CleanPushID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "PushID", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    //aes加解密
    public static String SetAESTools(String str){
        // Encrypts the UTF-8 bytes of str with AES and returns the AES helper's text form. Any
        // exception, including one from null input, is only logged and "" is returned, so callers
        // cannot tell a failure from empty output.
        String plainText = str;
        String cipherText = "";
        AES aesTools = new AES();
        try {
            cipherText = aesTools.encrypt(plainText.getBytes("UTF8"));
            LogUtil.e("加密后："+cipherText);
        } catch (Exception e) {
            LogUtil.i("qing", "MainActivity----catch");

        }
        return cipherText;
    }

    /**
     * Empty or null input returns "" without decrypting. It tries AES/GCM/NoPadding first, and an
     * empty result triggers a second try with AES/CBC/PKCS5Padding. If that succeeds, the plain
     * text is re-saved through setLoginInfo, which re-encrypts it with SetAESTools. Only
     * NullPointerException is caught, so other unchecked exceptions from decrypt reach the caller.
     */
    public static String GetAESTools(Context context,String encrypted,String inf){


        String plainText = "";
        if (encrypted==null||encrypted.length()==0){
            return plainText;
        }
        try{
            AES aesTools = new AES();
            plainText = aesTools.decrypt(encrypted, "AES/GCM/NoPadding");
            if("".equals(plainText)){
                LogUtil.e("解密值为空，用之前的加密方法再次解密试试");
                plainText = aesTools.decrypt(encrypted, "AES/CBC/PKCS5Padding");
                if(!"".equals(plainText)){
                    setLoginInfo(context,plainText);
                }
            }
            LogUtil.e(inf+"解密后");
        }catch (NullPointerException e){
            LogUtil.e(inf+"1解密错误");
        }
       return plainText;

    }

    // logininfo
    public static void setLoginInfo(Context context,String str) {
        // Null or empty input writes nothing. Otherwise, both the value and the literal name
        // "LoginInfo" are encrypted; the encrypted name becomes the preference key and is also
        // saved under "LoginInfokey", so getLoginInfo can find the value later.
        if (!"".equals(str)&&str != null){
            str = SetAESTools(str);
            String encryptedKey = SetAESTools("LoginInfo");
            setLoginInfokey(context,encryptedKey);
            SharedPreferences preferences = context.getSharedPreferences(
                    "LoginInfo", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putString(encryptedKey, str);
            editor.commit();
        }else{
            LogUtil.e("1111111111111");
        }

    }

    /**
     * Reads the key name saved by setLoginInfokey, then the value stored under it. When nothing is
     * stored, both are "", and GetAESTools returns "" without decrypting.
     */
    public static String getLoginInfo(Context context) {
        String key = getLoginInfokey(context);
        SharedPreferences preferences = context.getSharedPreferences(
                "LoginInfo", Context.MODE_PRIVATE);
        String infoStrs = preferences.getString(key, "");
        infoStrs = GetAESTools(context,infoStrs,"LoginInfo");
        return infoStrs;
    }

    public static String getLoginInfokey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "LoginInfo", Context.MODE_PRIVATE);
        return preferences.getString("LoginInfokey", "");
    }

    /**
     * Shares the "LoginInfo" file with the encrypted value itself, so a clear of that file would
     * drop both together.
     */
    public static void setLoginInfokey(Context context,String data) {
        SharedPreferences preferences = context.getSharedPreferences(
                "LoginInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("LoginInfokey", data);
        editor.commit();
    }

    /*agreesment*/
    public static void  setIsAgreeAgreement (Context context,String msgId) {
        SharedPreferences preferences = context.getSharedPreferences(
                "AgreeAgreementData", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("isAgreeAgreement", msgId);
        editor.commit();
    }

    /**
     * The agreement flag is stored as a string, not a boolean, and reads as "true" when never set.
     */
    public static String  getIsAgreeAgreement (Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "AgreeAgreementData", Context.MODE_PRIVATE);
        return preferences.getString("isAgreeAgreement", "true");
    }


}
