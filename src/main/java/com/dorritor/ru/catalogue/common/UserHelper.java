/*
 * Keeps the signed-in user's profile and session values in one private preferences file, reached
 * through a lazily created shared instance whose preferences handle is static. Most values are
 * plain strings written with a synchronous commit and read back with an empty or fixed default.
 * The member id, the EC token and the account token are AES-encrypted. Each is stored under a key
 * that is itself an encrypted label, and that label's text is kept under a fixed pointer key, so a
 * read goes pointer, then value, then decryption. Language and cookie consent live in separate
 * files through static methods that need no instance.
 */
package com.dorritor.ru.catalogue.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorritor.ru.catalogue.util.AES;
import com.dorritor.ru.catalogue.util.LogUtil;

public class UserHelper {

	private static UserHelper userHelper;
	private Context context;
	private static SharedPreferences preferences;
	private static String USER = "USER";
	/**
	 * Held in memory only, like the two temp fields below: they are never written to preferences,
	 * so loginOut does not clear them and they are lost when the process ends.
	 */
	private String wechatMemberId;
	private String tempAccounttoken;
	private String tempSid;
	private UserHelper(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
	}
	//AES加密
	public  String SetAESTools(String value){
		// Encrypts the UTF-8 bytes of value. Any exception, including one from a null value, is
		// logged and yields an empty string instead of reaching the caller.
		AES aesTool;
		String encryptedValue = "";
		aesTool = new AES();
		try {
			encryptedValue = aesTool.encrypt(value.getBytes("UTF8"));
			LogUtil.e("加密后：" + encryptedValue);
		} catch (Exception e) {
			LogUtil.i("qing","MainActivity----catch");
		}
		return encryptedValue;
	}
	//各种类型数据解密
	public  String GetAESTools(String encryString,String type){
		// Returns an empty string for null or empty input. GCM is tried first and an empty result
		// counts as failure, so CBC is tried next. A non-empty CBC result is encrypted again and
		// stored through the setter that matches type, and only memberid, EcToken and AccountToken
		// select one. Only NullPointerException is caught here; other exceptions reach the caller.
		AES aesTool;
		String decryptedValue="";
		boolean decryptedTheOldWay = false;
		if(encryString!=null&&!"".equals(encryString)&&encryString.length()!=0){
			try {
				aesTool = new AES();
				decryptedValue = aesTool.decrypt(encryString,"AES/GCM/NoPadding");
				if("".equals(decryptedValue)){
					LogUtil.e("解密值为空，用之前的加密方法再次解密试试");
					decryptedValue = aesTool.decrypt(encryString,"AES/CBC/PKCS5Padding");
					if(!"".equals(decryptedValue)){
						decryptedTheOldWay  = true;
					}
				}
				if(decryptedTheOldWay){
					//用旧方式解密成功的值，按新方式重新加密保存
					if("memberid".equals(type)){
						setMemberId(decryptedValue);
					}else if("EcToken".equals(type)){
						setEcToken(decryptedValue);
					}else if("AccountToken".equals(type)){
						setAccountToken(decryptedValue);
					}
				}
				LogUtil.e(type + "解密完成");
			} catch (NullPointerException e) {
				LogUtil.e(type + "1解密错误");
			}
		}
		return decryptedValue;
	}
	/**
	 * Not synchronized: creates the instance on the first call and returns that same one
	 * afterwards, so a Context passed on a later call is not used.
	 */
	public static UserHelper getInstance(Context context){
		if (userHelper == null) {
			userHelper = new UserHelper(context);
		}
		return userHelper;
	}
	
	/**
	 * Login is judged only by a non-empty sid; after loginOut clears the file, getSid returns its
	 * empty default and this returns false.
	 */
	public boolean isLogin(){
		if(getSid().equals("")){
			return false;
		}else{
			return true;
		}
	}
	
	//退出登录  清除用户表的所有值
	public void loginOut(){
		// Removes every key in the user file, including the encrypted entries, their pointer keys
		// and the newcomer-gift flag, which then reads true again. The language and cookie files
		// are separate and keep their values.
		preferences.edit().clear().commit();
	}

	public String getSid(){
		String sid = preferences.getString("sid", "");
		return sid;
	}
	
	public void setSid(String sid){
		preferences.edit().putString("sid", sid).commit();
	}
	/**
	 * 获取生日
	 * @return
	 */
	public String getBirthday(){
		return preferences.getString("birthday", "");
	}
	
	public void setBirthday(String birthday){
		preferences.edit().putString("birthday", birthday).commit();
	}
	
	/**
	 * 获取性别
	 * @return
	 */
	public String getGender(){
		return preferences.getString("gender", "");
	}
	
	public void setGender(String gender){
		preferences.edit().putString("gender", gender).commit();
	}
	
	public String getFirstName(){
		return preferences.getString("firstName", "");
	}
	
	public void setFirstName(String firstName){
		preferences.edit().putString("firstName", firstName).commit();
	}
	/**
	 * 获取地址
	 * @return
	 */
	public String getAddress(){
		return preferences.getString("address", "");
	}
	
	public void setAddress(String address){
		preferences.edit().putString("address", address).commit();
	}
	/**
	 * 获取unionid
	 * @return
	 */
	public String getUnionid(){
		return preferences.getString("unionid", "");
	}
	
	public void setUnionid(String unionid){
		preferences.edit().putString("unionid", unionid).commit();
	}

	public String getOpenid(){
		return preferences.getString("openid", "");
	}
	
	public void setOpenid(String openid){
		preferences.edit().putString("openid", openid).commit();
	}
	
	public String getPhone(){
		return preferences.getString("phone", "");
	}
	
	public void setPhone(String Phone){
		preferences.edit().putString("phone", Phone).commit();
	}

	public String getDate(){
		return preferences.getString("date", "");
	}
	
	public void setDate(String date){
		preferences.edit().putString("date", date).commit();
	}
	
	public String getOauthLogin(){
		return preferences.getString("oauthLogin", "");
	}
	
	public void setOauthLogin(String oauthLogin){
		preferences.edit().putString("oauthLogin", oauthLogin).commit();
	}
	
	public String getIsNew(){
		return preferences.getString("isNew", "");
	}
	
	public void setIsNew(String isNew){
		preferences.edit().putString("isNew", isNew).commit();
	}
	
	public String getLoginType(){
		return preferences.getString("loginType", "");
	}
	
	public void setLoginType(String loginType){
		preferences.edit().putString("loginType", loginType).commit();
	}
	
	public String getTempSid() {
		return tempSid;
	}

	public void setTempSid(String tempSid) {
		this.tempSid = tempSid;
	}
	
	public String getTempAccounttoken() {
		return tempAccounttoken;
	}

	public void setTempAccounttoken(String tempAccounttoken) {
		this.tempAccounttoken = tempAccounttoken;
	}
	
	public String getWechatMemberId() {
		return wechatMemberId;
	}

	public void setWechatMemberId(String wechatMemberId) {
		this.wechatMemberId = wechatMemberId;
	}
	
	/**
	 * Reads the pointer saved under Minkey, then the entry stored under that pointer's text. A
	 * value that reads back empty is returned as is, without decryption.
	 */
	public String getMemberId(){
		String minKeyValue = getMinkey();
		String result = preferences.getString(minKeyValue, "");
		if(!"".equals(result)){
			result = GetAESTools(result,"memberid");
		}
		return result;
	}
	
	/**
	 * Null and empty ids are ignored and the stored value is kept. Otherwise the label memberid is
	 * encrypted, that result is saved under Minkey as the pointer, and the encrypted id is saved
	 * under the pointer's text, which is the key getMemberId later looks up.
	 */
	public void setMemberId(String memberId){
		String enMemberId = "";
		if(!"".equals(memberId)&&memberId!=null){
			enMemberId = SetAESTools(memberId);
			String enMinkey = SetAESTools("memberid");
			setMinkey(enMinkey);
			preferences.edit().putString(enMinkey, enMemberId).commit();
		}
	}
	public String getMinkey(){
		return preferences.getString("Minkey", "");
	}
	public void setMinkey(String minkey){
		preferences.edit().putString("Minkey", minkey).commit();
	}
	/**
	 * Same pointer-then-value read as getMemberId, with EcMinkey as the pointer key.
	 */
	public String getEcToken(){
		String ecMinkeValue = getEcMinkey();
		String result = preferences.getString(ecMinkeValue, "");
		if(!"".equals(result)){
			result = GetAESTools(result,"EcToken");
		}
		return result;
	}
	
	/**
	 * Same scheme as setMemberId, with the label ec_token and the pointer key EcMinkey; null or
	 * empty input leaves the stored token unchanged.
	 */
	public void setEcToken(String ecToken){
		String enEcToken = "";
		if(!"".equals(ecToken)&&ecToken!=null){
			enEcToken = SetAESTools(ecToken);
			String enEcMinkey = SetAESTools("ec_token");
			setEcMinkey(enEcMinkey);
			preferences.edit().putString(enEcMinkey, enEcToken).commit();
		}
	}
	public String getEcMinkey(){
		String ecMinkey = preferences.getString("EcMinkey", "");
		return ecMinkey;
	}
	public void setEcMinkey(String ecMinkey){
		preferences.edit().putString("EcMinkey", ecMinkey).commit();
	}
	/**
	 * Same pointer-then-value read as getMemberId, with AcMinkey as the pointer key.
	 */
	public String getAccountToken(){
		String acMinkeValue = getAcMinkey();
		String result = preferences.getString(acMinkeValue, "");
		if(!"".equals(result)){
			result = GetAESTools(result,"AccountToken");
		}
		return result;
	}
	
	/**
	 * Same scheme as setMemberId, with the label accounttoken and the pointer key AcMinkey.
	 */
	public void setAccountToken(String accountToken){
		String enAcToken = "";
		if(!"".equals(accountToken)&&accountToken!=null){
			enAcToken = SetAESTools(accountToken);
			String enAcMinkey = SetAESTools("accounttoken");
			setAcMinkey(enAcMinkey);
			preferences.edit().putString(enAcMinkey, enAcToken).commit();
		}
	}
	public String getAcMinkey(){
		String acMinkey = preferences.getString("AcMinkey", "");
		return acMinkey;
	}
	public void setAcMinkey(String acMinkey){
		preferences.edit().putString("AcMinkey", acMinkey).commit();
	}
	
	//加密脱密memberid;
	public String getEncryptMid() {
		// Stored and returned exactly as given; no encryption or decryption happens here, unlike
		// getMemberId.
		return preferences.getString("EncryptMid", "");
	}
	
	public void setEncryptMid(String encryptMemberId) {
		preferences.edit().putString("EncryptMid", encryptMemberId).commit();
	}
	
	/**
	 * Defaults to "0" rather than an empty string when nothing has been saved.
	 */
	public String getPushBingResult() {
		return preferences.getString("pushBingResult", "0");
	}
	public void setPushBingResult(String push) {
		preferences.edit().putString("pushBingResult", push).commit();
	}
	
	public String getYimaToken() {
		return preferences.getString("YimaToken", "");
	}
	
	public void setYimaToken(String yimaToken) {
		preferences.edit().putString("YimaToken",yimaToken).commit();
	}
	
	/**
	 * Defaults to a fixed timestamp string instead of an empty one when nothing has been saved.
	 */
	public String getYimaTokenTime() {
		return preferences.getString("YimaTokenTime", "2016-06-06 14:14:14");
	}
	
	public void setYimaTokenTime(String yimaTokenTime) {
		preferences.edit().putString("YimaTokenTime", yimaTokenTime).commit();
	}
	
	public String getGuId() {
		return preferences.getString("guId", "");
	}
	public void setGuId(String guId) {
		preferences.edit().putString("guId", guId).commit();
	}
	
	public String getGoMyView() {
		return preferences.getString("GoMyView", "");
	}
	public void setGoMyView(String result) {
		preferences.edit().putString("GoMyView", result).commit();
	}
	
	public String getenv() {
		return preferences.getString("env", "");
	}
	public void setenv(String env) {
		preferences.edit().putString("env", env).commit();
	}
	
	/**
	 * Defaults to "N" when nothing has been saved.
	 */
	public String getCarriedCart() {
		return preferences.getString("CarriedCart", "N");
	}
	public void setCarriedCart(String cart) {
		preferences.edit().putString("CarriedCart", cart).commit();
	}
	
	public String getPlu() {
		return preferences.getString("plu", "");
	}
	public void setPlu(String plu) {
		preferences.edit().putString("plu",plu).commit();
	}
	//新人礼券是否还需展示，默认展示
	public Boolean getNewcomerGiftAgain() {
		// Defaults to true. setNewcomerGiftAgain can only write false, so the flag reads true
		// again only after loginOut clears the file.
		Boolean result = preferences.getBoolean("NewcomerGiftAgain", true);
		return result;
	}
	
	public  void setNewcomerGiftAgain() {
		preferences.edit().putBoolean("NewcomerGiftAgain", false).commit();
	}
	
	//语言设置
	public static void setLanguage(Context context, String language){
		// Uses its own file, so loginOut does not reset the chosen language.
		SharedPreferences preferences = context.getSharedPreferences("languageNew", Context.MODE_PRIVATE);
		preferences.edit().putString("languageNew", language).commit();
	}
	/**
	 * Falls back to ru_RU when no language has been saved.
	 */
	public static String getLanguage(Context context){
		SharedPreferences preferences = context.getSharedPreferences("languageNew", Context.MODE_PRIVATE);
		String language = preferences.getString("languageNew", "ru_RU");
		return language;
	}
	//是否同意使用Cookie
	public static void setagreeUseCookie(Context context, String value){
		// Kept in its own file as a string; the getter defaults to "false", and loginOut does not
		// clear it.
		SharedPreferences preferences = context.getSharedPreferences("agreeUseCookie", Context.MODE_PRIVATE);
		preferences.edit().putString("agreeUseCookie", value).commit();
	}
	public static String getagreeUseCookie(Context context){
		SharedPreferences preferences = context.getSharedPreferences("agreeUseCookie", Context.MODE_PRIVATE);
		return preferences.getString("agreeUseCookie", "false");
	}

}
