/*
 * Shows whether the user's VK and Facebook accounts are bound and lets them bind or unbind each
 * one. On resume, requestPersonInfo fetches the user info and showPersonInfo sets each network's
 * state to bound (1) or not bound (2). A tap on a bound row opens UnbindAccountActivity; a tap on
 * an unbound row sets thirdSource and starts SocialSignIn. The sign-in callback stores the account
 * in fields and posts to a per-network handler. That handler calls requestBindState with source
 * "8" for VK or "7" for Facebook, and the reply records the binding and reloads the user info.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.BindBean;
import com.dorritor.ru.catalogue.bean.UserBean;
import com.dorritor.ru.catalogue.bean.UserInfo;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.io.InputStream;
import java.util.HashMap;

import socialsignin.SocialSignIn;

public class OtherBindActivity extends UniqloBaseActivity implements View.OnClickListener {

    private RelativeLayout leftBack;
    private TextView title;

    private RelativeLayout bindweixinlayout, bindfacebooklayout;
    private TextView bindweixin_text, bindfacebook_text;

    /**
     * Each icon is the colored drawable when its network is bound and the black one when it is
     * not.
     */
    private ImageView facebookImg, vkImg;

    private String phoneNum;


    private static String openId = "";
    /**
     * Bind states: 0 until the user info has loaded, 1 for bound, 2 for not bound; row taps act
     * only on 1 or 2, so they do nothing before the first load.
     */
    private int FaceBookBind = 0;
    private int VkBind = 0;

    /**
     * For Facebook the sign-in account id (FacebookUserId, copied into FaceBookID) is kept apart
     * from the server member id; for VK only VkMemberId is kept.
     */
    private String FaceBookName, VkName, FaceBookID, FacebookUserId, VkMemberId,FaceBookMemberId;
    private UserInfo mInfo;
    /**
     * Starts true so the first onResume loads the user info; set again before opening the unbind
     * screen so the info reloads on return.
     */
    private boolean isFrash = true;
    private CustomDialog msimpleDialog = null;
    private String nick;
    /**
     * Set to "7" or "8" in onClick before sign-in starts and read in the bind reply to choose the
     * message and which state to record.
     */
    private String thirdSource = "";
    private int dealFlag = 0;
    public String result = "";
    /**
     * Hold the last signed-in account, whichever network it came from; setFaceBookState and
     * setVKState copy them back once the server confirms the binding.
     */
    private String temp_name, temp_id;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_otherbind;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        leftBack.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.BindAccount));
        bindweixinlayout = (RelativeLayout) findViewById(R.id.bindweixinlayout);
        bindfacebooklayout = (RelativeLayout) findViewById(R.id.bindfacebooklayout);

        bindweixin_text = (TextView) findViewById(R.id.bindweixin_text);
        bindfacebook_text = (TextView) findViewById(R.id.bindfacebook_text);

        facebookImg = (ImageView) findViewById(R.id.facebook_img);
        vkImg = (ImageView) findViewById(R.id.vk_img);
    }

    @Override
    protected void initPageViewListener() {
        bindweixinlayout.setOnClickListener(this);
        bindfacebooklayout.setOnClickListener(this);
        leftBack.setOnClickListener(this);
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other resumes skip the request, so the state shown comes from the last load or the last
        // recorded binding.
        if (isFrash) {
            isFrash = false;
            requestPersonInfo();
        }

    }


    /**
     * Moves the VK bind request onto the thread that created the activity; the sign-in callback
     * only sets fields and posts message 0. The request uses source "8" and the signed-in account
     * id as key.
     */
    Handler mHandleVk = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestBindState(VkName, "8", VkMemberId);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Same as the VK handler, but the request uses source "7" and the Facebook account id as key.
     */
    Handler mHandleFacebook = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestBindState(FaceBookName, "7", FacebookUserId);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The sign-in callback writes the account id and name into both the Facebook fields and
     * temp_id and temp_name, then posts to mHandleFacebook.
     */
    public void BindFaceBook() {
        SocialSignIn.signIn(this, "facebook", new SocialSignIn.Callback() {
            @Override
            public void onSignedIn(String accountId, String name) {
                temp_id = FacebookUserId = accountId;
                temp_name = FaceBookName = name;
                mHandleFacebook.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Like BindFaceBook, but the callback fills the VK fields and posts to mHandleVk.
     */
    public void BindVk() {
        SocialSignIn.signIn(this, "vk", new SocialSignIn.Callback() {
            @Override
            public void onSignedIn(String accountId, String name) {
                temp_id = VkMemberId = accountId;
                temp_name = VkName = name;
                mHandleVk.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends the phone number from the last user-info load together with the network source, the
     * account key and the display name. The success listener branches on the reply's result and
     * isBind fields.
     */
    public void requestBindState(String nickName, final String source, String key) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phoneNum", phoneNum);
        map.put("source", source);
        map.put("key", key);
        map.put("nickName", nickName);

        CommonNetHelper helper = new CommonNetHelper(this, "https://event.shop.example/ru/ru_cms_api/api/third/bindAccount",
                map, new BindBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object object) {
                        DialogTools.getInstance().dismissLoadingdialog();
                        BindBean bindBean = (BindBean) object;

                        // Result "0" with isBind "1" means the account is already bound elsewhere;
                        // the dialog text depends on thirdSource and stays empty if it is neither
                        // "7" nor "8".
                        if (bindBean != null && "0".equals(bindBean.getResult())) {

                            if ("1".equals(bindBean.getIsBind())) {
                                String message = "";
                                if ("7".equals(thirdSource)) {
                                    message = getString(R.string.facebookbind);
                                } else if ("8".equals(thirdSource)) {
                                    message = getString(R.string.VKbind);
                                }
                                DialogTools.getInstance().showOneButtonAlertDialog(message, "OK", OtherBindActivity.this, false, false);
                                return;
                            } else {
                                if ("7".equals(thirdSource)) {//记录facebook绑定
                                    setFaceBookState(bindBean.getMemberId());
                                } else if ("8".equals(thirdSource)) {//记录VK的绑定信息
                                    setVKState(bindBean.getMemberId());
                                }
                                // The info is reloaded after recording, so names and icons end up
                                // matching the server.
                                requestPersonInfo();
                            }
                        } else {
                            // Any other result shows the server message, and closing that dialog
                            // reloads the user info.
                            DialogTools.getInstance().showOneButtonAlertDialog(bindBean.getMessage(), "OK", OtherBindActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogTools.getInstance().dissmissDialog();
                                    requestPersonInfo();
                                }
                            });
                        }
                    }
                }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo arg0) {
                // On failure only the loading dialog is closed, and the bind state stays as it
                // was.
                DialogTools.getInstance().dismissLoadingdialog();
            }
        }, true);
        requestNetData(helper);


    }


    /**
     * Keeps the sign-in account id as FaceBookID, which the unbind screen receives as key, and the
     * server member id as FaceBookMemberId.
     */
    public void setFaceBookState(String id) {

        FaceBookID = temp_id;
        FaceBookName = temp_name;
        FaceBookMemberId = id;

        bindfacebook_text.setText(FaceBookName);

        FaceBookBind = 1;
    }

    /**
     * VkMemberId ends as the member id from the server; the name shown is the signed-in name.
     */
    public void setVKState(String memberId) {

        VkName = temp_name;
        VkMemberId = temp_id;
        VkMemberId  = memberId;
        bindweixin_text.setText(VkName);

        VkBind = 1;
    }


    /**
     * Sends no parameters; a "0" reply passes the user info to showPersonInfo.
     */
    public void requestPersonInfo() {
        HashMap<String, String> map = new HashMap<String, String>();

        CommonNetHelper helper = new CommonNetHelper(this, "https://event.shop.example/ru/ru_cms_api/api/member/getUserInfo",
                map, new UserBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object object) {
                        UserBean bean = (UserBean) object;
                        if ("0".equals(bean.getResult())) {
                            showPersonInfo(bean);
                        } else if ("10000".equals(bean.getResult())) {
                            OtherBindActivity.this.showToast(OtherBindActivity.this.getString(R.string.LoginInvalid));
                            UserHelper.getInstance(OtherBindActivity.this).loginOut();
                            String lang = UserHelper.getLanguage(OtherBindActivity.this);
                            Intent intent = new Intent(OtherBindActivity.this, WebViewContentActivity.class);
                            intent.putExtra("url", "https://m.shop.example/ru/estore/" + "?ecenv=&lang=" + lang + "&version=1.6.0.0" + "&type=android");
                            intent.putExtra("code", "0");
                            intent.putExtra("title", OtherBindActivity.this.getString(R.string.ShoppingMall));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            OtherBindActivity.this.startActivity(intent);
                            OtherBindActivity.this.finish();
                        }else if(bean.getMessage()!=null && bean.getMessage().contains(OtherBindActivity.this.getString(R.string.LoginInvalid))){
                            String lang = UserHelper.getLanguage(OtherBindActivity.this);
                            UserHelper.getInstance(OtherBindActivity.this).loginOut();

                            Intent intent = new Intent(OtherBindActivity.this, WebViewContentActivity.class);
                            intent.putExtra("url", "https://m.shop.example/ru/estore/" + "?ecenv=&lang=" + lang + "&version=1.6.0.0" + "&type=android");
                            intent.putExtra("code", "0");
                            intent.putExtra("title", OtherBindActivity.this.getString(R.string.ShoppingMall));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            OtherBindActivity.this.startActivity(intent);
                            OtherBindActivity.this.finish();
                        } else {
                            DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage(), "OK", OtherBindActivity.this, true, false);
                        }
                        // The loading dialog is closed after every branch, including the ones that
                        // finish the activity.
                        DialogTools.getInstance().dismissLoadingdialog();
                    }
                }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo arg0) {
            }
        }, true);
        requestNetData(helper);


    }

    public void showPersonInfo(UserBean bean) {
        // Only an empty member id counts as unbound; any other value marks that network bound and
        // shows its name and colored icon.
        if (!"".equals(bean.getUserInfo().getVkMemberId())) {//vk绑定过了
            VkBind = 1;
            VkName = bean.getUserInfo().getVkName();
            VkMemberId = bean.getUserInfo().getVkMemberId();
            bindweixin_text.setText(VkName);
            vkImg.setImageBitmap(getBitmapFromId(R.drawable.vk_blue));
        } else {
            bindweixin_text.setText(getString(R.string.Unbound));
            vkImg.setImageBitmap(getBitmapFromId(R.drawable.vk_black));
            VkBind = 2;
        }

        if (!"".equals(bean.getUserInfo().getFacebookMemberId())) {//Facebook绑定过了
            FaceBookBind = 1;
            // FaceBookID is copied from FacebookUserId, which only a Facebook sign-in in this
            // activity sets.
            FaceBookID = FacebookUserId;
            FaceBookName = bean.getUserInfo().getFacebookName();
            FaceBookMemberId  = bean.getUserInfo().getFacebookMemberId();
            bindfacebook_text.setText(FaceBookName);
            facebookImg.setImageBitmap(getBitmapFromId(R.drawable.facebook));
        } else {
            bindfacebook_text.setText(getString(R.string.Unbound));
            facebookImg.setImageBitmap(getBitmapFromId(R.drawable.facebook_black));
            FaceBookBind = 2;
        }

        // The rows react only after this method sets the bind flags, so phoneNum is filled before
        // any bind or unbind request is sent.
        phoneNum = bean.getUserInfo().getPhone();

        // Stores the WeChat member id in UserHelper; nothing on this screen reads it again.
        UserHelper.getInstance(this).setWechatMemberId(bean.getUserInfo().getWechatMemberID());

    }

    /**
     * Opens the drawable resource's raw bytes and decodes them into a Bitmap for setImageBitmap.
     */
    private Bitmap getBitmapFromId(int id) {
        Resources res = this.getResources();
        InputStream is = res.openRawResource(id);
        Drawable drawable = new BitmapDrawable(is);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bindweixinlayout row handles VK: when bound it opens UnbindAccountActivity with
            // VkMemberId as both memberId and key, and when unbound it starts the VK sign-in.
            case R.id.bindweixinlayout:
                if (VkBind == 1) {
                    // Makes onResume reload the bind state after the unbind screen returns.
                    isFrash = true;
                    Intent intent = new Intent().setClass(OtherBindActivity.this, UnbindAccountActivity.class);
                    intent.putExtra("source", "8");
                    intent.putExtra("memberId", VkMemberId);
                    intent.putExtra("key", VkMemberId);
                    intent.putExtra("phoneNum", phoneNum);
                    intent.putExtra("nickname", VkName);
                    startActivity(intent);
                } else if (VkBind == 2) {
                    thirdSource = "8";
                    BindVk();
                }
                break;
            // The Facebook row sends FaceBookMemberId as memberId and the sign-in account id
            // FaceBookID as key, and starts the Facebook sign-in when unbound.
            case R.id.bindfacebooklayout:
                if (FaceBookBind == 1) {
                    isFrash = true;
                    Intent intent = new Intent().setClass(OtherBindActivity.this, UnbindAccountActivity.class);
                    intent.putExtra("source", "7");
                    intent.putExtra("memberId",FaceBookMemberId);
                    intent.putExtra("key", FaceBookID);
                    intent.putExtra("phoneNum", phoneNum);
                    intent.putExtra("nickname", FaceBookName);
                    startActivity(intent);
                } else if (FaceBookBind == 2) {
                    thirdSource = "7";
                    BindFaceBook();
                }
                break;


            case R.id.leftBack:
                finish();
                break;

            default:
                break;
        }
    }
}
