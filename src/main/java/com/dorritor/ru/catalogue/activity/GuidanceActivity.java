/*
 * Shows a guide pager and leaves for the shop web view in one of three ways: a 5-second countdown
 * started in process, selecting the last page, or tapping the button on the second-to-last page.
 * The countdown uses the timer object returned by CountDownTimerUtils. Selecting page 1 cancels it
 * and clears goHome, so a late finish callback does nothing. onDestroy cancels it as well.
 * addImage builds the page views once into viewList, and the adapter reuses those same views
 * instead of inflating new ones.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.util.CountDownTimerUtils;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.util.ArrayList;

/**
 * 引导界面
 */
public class GuidanceActivity extends UniqloBaseActivity{


    private ViewPager yinViewPager;

    /**
     * Stays true until page 1 is selected; the countdown's finish callback navigates only while it
     * is true.
     */
    private Boolean goHome = true;
    /**
     * One drawable per guide page; its length sets the page count.
     */
    private int[] imgs = {
            R.drawable.white_bg

    };

    /**
     * Filled once by addImage and shared by the adapter for getCount, instantiateItem and
     * destroyItem.
     */
    private ArrayList<View> viewList = new ArrayList<>();

    @Override
    protected void process(Bundle savedInstanceState) {
        // Pages must be in viewList before the adapter is set, because getCount reads its size.
        addImage();

        DownTimer();

        yinViewPager.setAdapter(new MyViewPagerAdapter());

        yinViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Page 1 counts as the user swiping: the countdown is cancelled and goHome cleared
                // so it cannot navigate later.
                if (page == 1){
                    LogUtil.e("CountDownTimerTest","cancel");
                    goHome = false;
                    CountDownTimerUtils.getCountDownTimer().cancel();
                } else if (page == viewList.size() - 1){
                    //跳转到首页
                    String currentLanguage =UserHelper.getLanguage(GuidanceActivity.this) ;
            Intent intent = new Intent(GuidanceActivity.this, WebViewContentActivity.class);
            intent.putExtra("url", "https://m.store.example/ru/estore/" +
                    "?ecenv="+UserHelper.getInstance(GuidanceActivity.this).getenv() +"&lang=" + currentLanguage+"&version=1.6.0.0&type=android");
                    intent.putExtra("code","0");
                    intent.putExtra("title", getString(R.string.ShoppingMall));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
                    finish();


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void DownTimer() {
        LogUtil.e("CountDownTimerTest","Start");

        // Five seconds (5000 ms); the same timer object is cancelled from onPageSelected and
        // onDestroy.
        CountDownTimerUtils.getCountDownTimer().setMillisInFuture(5000).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                if (goHome) {
                    //跳转到首页
                    String currentLanguage = UserHelper.getLanguage(GuidanceActivity.this);
                    Intent intent = new Intent(GuidanceActivity.this, WebViewContentActivity.class);
                    intent.putExtra("url", "https://m.store.example/ru/estore/" +
                            "?ecenv=" + UserHelper.getInstance(GuidanceActivity.this).getenv() + "&lang=" + currentLanguage + "&version=1.6.0.0&type=android");
                    intent.putExtra("code", "0");
                    intent.putExtra("title", getString(R.string.ShoppingMall));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                } else {
                    LogUtil.e("CountDownTimerTest","用户滑动了  不自动跳首页");
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the finish callback from starting the shop page after this
        // activity is gone.
        CountDownTimerUtils.getCountDownTimer().cancel();
    }

    @Override
    protected void initPageView() {
        yinViewPager = (ViewPager) findViewById(R.id.yinViewPager);
    }

    private void addImage() {
        LayoutInflater inflater = getLayoutInflater();
        for (int i=0;i<imgs.length;i++){
            // Inflated with a null parent; the pager attaches each view later in instantiateItem.
            View view = inflater.inflate(R.layout.guiditem,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.yindaoImage);

            imageView.setImageResource(imgs[i]);
            // CENTER shows the image unscaled in the middle of the page.
            imageView.setScaleType(ImageView.ScaleType.CENTER);

            viewList.add(view);
        }
    }


    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_guidence;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page views themselves serve as the adapter's keys.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Reuses the prebuilt view; destroyItem removes it from the container, so it has no
            // parent when it is added back.
            View inflate =  viewList.get(position);
            TextView yinBt = (TextView) inflate.findViewById(R.id.yinBt);

            container.addView(inflate);

            // The button shows only at index viewList.size() - 2; with the single entry in imgs
            // that index is -1, so it stays hidden.
            if (position == viewList.size() - 2){
                yinBt.setVisibility(View.VISIBLE);
            }else {
                yinBt.setVisibility(View.GONE);
            }

            yinBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GuidanceActivity.this, WebViewContentActivity.class);
                    String token = UserHelper.getInstance(GuidanceActivity.this).getEcToken();
                    intent.putExtra("url","https://m.store.example/ru/estore/" +
                            "?ecenv="+ UserHelper.getInstance(GuidanceActivity.this).getenv()  +"&lang=" + UserHelper.getLanguage(GuidanceActivity.this)+"&version=1.6.0.0&type=android");

                    intent.putExtra("code","0");
                    intent.putExtra("title", getString(R.string.ShoppingMall));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            });

            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt view, letting instantiateItem add it again later.
            container.removeView(viewList.get(position));
        }
    }
}
