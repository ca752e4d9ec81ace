/*
 * Shows a swipeable full-screen image gallery. initData reads the starting page from the "id"
 * extra and the image URLs from the "imageList" extra. initPager inflates one page per URL, lets
 * Glide load the picture into it, and hands the pages to MyPagerAdapter. Tapping any image closes
 * the screen.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.MyPagerAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.config.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgActivity extends BaseActivity{
    private ViewPager viewPager;
    private List<View> listViews = null;
    private MyPagerAdapter adapter;
    /**
     * position is the page to open on, taken from the "id" extra (0 when absent); index follows
     * the page the user has swiped to and starts at 0.
     */
    private int position,index = 0; // 记录当前选中位置
    private List<String> imgList = null;
    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_showbigimg;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }
    private void initView(){
        viewPager = (ViewPager) findViewById(R.id.show_view_pager);
    }
    private void initData(){
        listViews = new ArrayList<View>();
        position=getIntent().getIntExtra("id",0);

        imgList=getIntent().getStringArrayListExtra("imageList");

        initPager();
    }

    private void initPager() {
        // With a null or empty list no adapter is set and setCurrentItem is never called, so the
        // pager stays blank.
        if (imgList != null&&imgList.size()>0) {
        for (int i = 0; i < imgList.size(); i++) {
            View viewpager_item = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.view_pager_item, null);
            ImageView view_image = (ImageView) viewpager_item
                    .findViewById(R.id.view_image);
            // The load runs asynchronously, so the page is added to the list at once and the
            // picture appears when Glide finishes.
            GlideApp
                    .with(mActivity)
                    .load(imgList.get(i))
                    .into(view_image);

            listViews.add(viewpager_item);
            view_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

            adapter = new MyPagerAdapter(listViews);// 构造适配器
            viewPager.setAdapter(adapter); // 设置适配器
            viewPager.setOnPageChangeListener(new PageChangeListener()); // 设置监听器
            // Called after setAdapter so the index is in range of the adapter; for example "id" 2
            // with five URLs opens on the third image.
            viewPager.setCurrentItem(position);
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            index = arg0; // 设置当前页码，将要展示的
        }

    }
}
