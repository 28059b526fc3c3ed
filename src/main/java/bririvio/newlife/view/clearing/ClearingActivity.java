/*
 * Hosts two tabs, daily and monthly settlement, in a FragmentTabHost and keeps a title text in
 * step with the selected tab. titleArray and activityArray are parallel. Index i pairs a label,
 * which also serves as the tab tag, with its fragment class, so both arrays must keep the same
 * length and order.
 */
package bririvio.newlife.view.clearing;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_clearing)
public class ClearingActivity extends BaseActivity {
	@ViewInject(R.id.clearing_tv_title)
	private TextView clearing_tv_title;

	private final Class[] activityArray = { DayFragment.class,MonthFragment.class
	 };
	private final String[] titleArray = { "日结", "月结"};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}
	private void initUI() {
		setupTabView();
	}
	private void setupTabView() {
		FragmentTabHost mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setup(ClearingActivity.this, getSupportFragmentManager(),
				R.id.realtabcontent);
		// A null divider drawable removes the separators between tab indicators.
		mTabHost.getTabWidget().setDividerDrawable(null);

		int count = activityArray.length;
		mTabHost.clearAllTabs();
		for (int i = 0; i < count; i++) {
			mTabHost.addTab(
					mTabHost.newTabSpec(titleArray[i]).setIndicator(getTabItemView(i)),
					activityArray[i], null);

		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
				// The cases match the tags taken from titleArray. A tag not listed here leaves the
				// title unchanged, so a new tab needs a case here too.
				switch (tag) {
				case "日结":
					clearing_tv_title.setText("日结");
					break;
				case "月结":
					clearing_tv_title.setText("月结");
					break;
				}

			}
		});

	}
	@SuppressLint("InflateParams")
	private View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.tab_clearing_nav, null);
		TextView mTextView = (TextView) view.findViewById(R.id.iv_text);
		mTextView.setText(titleArray[index]);
		return view;
	}


}
