/*
 * Shows a swipeable sequence of three full-screen images with a row of indicator dots, and reveals
 * a start button on the last page. initView builds one ImageView per entry in pics and one dot per
 * page in dotGroup, then wires the ViewPager to GuidePagerAdapter and MyPageChangeListener. The
 * listener works on the same dots, dotGroup and begin fields, so initView must run before any page
 * change. On each selection the listener repaints the dots, and on the final page it swaps the dot
 * row for the fading-in begin button.
 */
package com.welrirel.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrirel.R;
import com.welrirel.utils.AnimatorHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	/**
	 * 用于初始化引导页面
	 */
	private ViewPager	vp;
	private GuidePagerAdapter	vpAdapter;
	private List<View>	views;
	// 引导图片资源
	private int[]	pics;
	// 底部小点图片
	private ImageView[]							dots;
	private ViewGroup							dotGroup;
	private ImageView							begin;
	public static int							currentIndex	= 0;					// 记录当前选中位置
	private int									mSelectedDotId;		// 为选择状态
	private int									mUnselectedDotId;		// 未选择状态

	/**
	 * Serves the prebuilt image views as pages: instantiateItem adds views.get(position) to the
	 * pager and returns that same view as the page key, which is why isViewFromObject compares by
	 * identity and destroyItem removes by position.
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}
	
	// 监听器
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		
		// 页面滚动状态发生改变的时候调用
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		// 页面滚动的时候调用
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		/**
		 * Every dot is first set to the unselected image, and then the dot at pos gets the
		 * selected one; e.g. pos 1 of three leaves dots 0 and 2 unselected.
		 */
		@Override
		public void onPageSelected(int pos) {
			for (int i = 0; i < dots.length; i++) {
				dots[i].setBackgroundResource(mUnselectedDotId);
				if (i == pos) {
					dots[i].setBackgroundResource(mSelectedDotId);
				}
			}
			
			// On the last page (index 2 with three images) the dots hide and the button fades in
			// over 800 ms; any other page brings the dots back and hides the button, so swiping
			// back from the end undoes the swap.
			if (pos == dots.length-1) {
				dotGroup.setVisibility(View.GONE);

				begin.setVisibility(View.VISIBLE);
				Animator animator = AnimatorHelper.createAnimator(begin, 800L,
					null,
					AnimatorHelper.createFloatHolder("alpha", 0f,0.3f,1f));
				animator.start();

			} else {
				dotGroup.setVisibility(View.VISIBLE);
				begin.setVisibility(View.GONE);

			}
		}
		
	}
	
	@Override
	public void onAction() {
	
	}
	
	@Override
	public void initData(Bundle bundle) {
	
	}
	
	@Override
	public void viewClick(View v) {
	
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}
	
	@Override
	public void initView(View v) {
		// 实例化小圆点
		mSelectedDotId = R.mipmap.dot1;
		mUnselectedDotId = R.mipmap.dot2;

		pics = new int[] {
				R.mipmap.guide1,
				R.mipmap.guide2,
				R.mipmap.guide3
		};
		// 实例化ViewPager
		views = new ArrayList<View>();
		final Resources resources = getResources();
		for (int i = 0; i<pics.length; i++) {
			final ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(BitmapFactory.decodeResource(resources, pics[i]));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(imageView);
		}
		// One dot per page, so dots.length matches the adapter count and the last-page test lines
		// up with the final image.
		dots = new ImageView[views.size()];
		dotGroup = findViewById(R.id.viewGroup);
		
		final int padding = getResources().getDimensionPixelSize(R.dimen.dotsize);
		for (int i = 0; i<views.size(); i++) {
			ImageView dot = new ImageView(this);
			// The dotsize dimension is the dot's width, its height and its left and right padding;
			// only dot 0 starts selected, matching the pager's first page.
			dot.setLayoutParams(new ViewGroup.LayoutParams(padding, padding));
			dot.setPadding(padding, 0, padding, 0);
			dots[i] = dot;
			if (i==0)
				dots[i].setBackgroundResource(mSelectedDotId);
			else
				dots[i].setBackgroundResource(mUnselectedDotId);
			dotGroup.addView(dots[i]);
		}
		vp = findViewById(R.id.vp);
		vpAdapter = new GuidePagerAdapter();
		vp.setOffscreenPageLimit(0);
		vp.setAdapter(vpAdapter);
		// 绑定监听器
		vp.addOnPageChangeListener(new MyPageChangeListener());


		begin = findViewById(R.id.begainButton);
		// Stays hidden until the last page is selected.
		begin.setVisibility(View.GONE);
		begin.setOnClickListener(new GuideClickListener(this));

	}
	
	
	/**
	 * 获取应用版本名称
	 */
	final String getVersionName() {
		// Stays an empty string when the package manager cannot find this package name.
		String versionName = "";
		final String pkName = this.getPackageName();
		try {
			versionName = this.getPackageManager()
					.getPackageInfo(pkName, 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	@Override
	public void bindListeners() {
	
	}
	
	@Override
	public void onContextReady(Context context) {
	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without reaching super.onKeyDown, so the superclass never handles
		// Back on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public String getPageTitle() {
		return "引导页";
	}
	
}
