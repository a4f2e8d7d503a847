/*
 * Shows which social account is bound and asks the server to remove it. process reads source,
 * memberId, key, phoneNum and nickname from the intent and labels the nickname by source. The
 * unbind button sends four of those values, all but the nickname, to the unbindAccount address
 * through CommonNetHelper. A result of "0" closes the screen. Any other result shows the server's
 * message in a dialog and keeps the screen open.
 */
package com.dorritor.ru.catalogue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.common.AppBaseUrl;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.util.HashMap;

/**
 * Shows a bound VK or Facebook account and unbinds it; closing returns to the binding screen,
 * which reloads.
 */
public class UnbindAccountActivity extends UniqloBaseActivity implements View.OnClickListener {

    private RelativeLayout leftBack;
    private TextView title, nickname_txt;
    private Button unbindBtn;
    /**
     * All five are filled from the intent in process; nickname is only displayed and is never
     * sent.
     */
    private String source, memberId, key, phoneNum, nickname;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_unbindaccount;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        source = getIntent().getStringExtra("source");
        memberId = getIntent().getStringExtra("memberId");
        key = getIntent().getStringExtra("key");
        phoneNum = getIntent().getStringExtra("phoneNum");
        nickname = getIntent().getStringExtra("nickname");
        title.setText(getString(R.string.BindAccount));
        // Source "7" gets the Facebook label, and every other value, null included, gets the VK
        // label; for example source "7" with nickname "nick" shows "Facebook: nick".
        nickname_txt.setText(("7".equals(source) ? "Facebook: " : "VK: ") + nickname);
    }

    @Override
    protected void initPageView() {
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        title = (TextView) findViewById(R.id.title);
        nickname_txt = (TextView) findViewById(R.id.nickname_txt);
        unbindBtn = (Button) findViewById(R.id.unbindBtn);
    }

    @Override
    protected void initPageViewListener() {
        leftBack.setOnClickListener(this);
        unbindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBack:
                finish();
                break;
            case R.id.unbindBtn:
                unbind();
                break;
            default:
                break;
        }
    }

    public void unbind() {
        // A missing extra puts null into the map, which HashMap accepts.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phoneNum", phoneNum);
        map.put("source", source);
        map.put("memberId", memberId);
        map.put("key", key);
        // The CommonBean instance tells CommonNetHelper what type to parse the reply into; the
        // success listener casts the result back to it.
        requestNetData(new CommonNetHelper(this, AppBaseUrl.unbindAccount, map, new CommonBean(),
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object object) {
                        CommonBean bean = (CommonBean) object;
                        // Putting the literal first keeps a null result from throwing; a null
                        // result goes to the dialog branch.
                        if ("0".equals(bean.getResult())) {
                            finish();
                        } else {
                            DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage(), "OK", UnbindAccountActivity.this, false, false);
                        }
                    }
                }, new CommonNetHelper.DataFailListener() {
                    @Override
                    public void datafail(ErrorInfo info) {
                    }
                }, true));
    }
}
