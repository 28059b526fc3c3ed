/*
 * Lets the user find goods either by keyword or by drilling down through a fixed category, a brand
 * and a sub-category, then lists the matches sorted by price or by display order. Each drill-down
 * click queries GoodsDb and records the chosen ids and the depth reached (flag). getResultData
 * later runs the matching GoodsDetailDb query for that depth. Tapping a result hands the item's
 * materielid to the ScanUtils singleton and starts a scan. The scan's callbacks close the loading
 * dialog and refresh the cart badge. The badge shows the summed quantities from ShoppingDb and is
 * refreshed on create, on restart, after activity results and from scan callbacks.
 */
package bririvio.newlife.view.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDb;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.SearchCategory;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.utils.ScanUtils;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.shopping.ShoppingTrolleyActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import q.rorbin.badgeview.QBadgeView;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
	@ViewInject(R.id.search_edt_keyword)
	EditText keywordSearch;
	
	@ViewInject(R.id.search_list_category_tab)
	RecyclerView categoryList;
	/**
	 * Built once in initList from the names table, so its positions match the category grid's
	 * positions.
	 */
	private List<SearchCategory> categories;
	
	@ViewInject(R.id.search_list_brand_tab)
	RecyclerView brandList;
	
	@ViewInject(R.id.search_category_detail_list)
	RecyclerView categoryDetailList;
	
	/**
	 * Brand rows for the category picked last; replaced on each category click.
	 */
	private List<GoodsBean.ResultBean> data;
	/**
	 * Sub-category rows for the brand picked last.
	 */
	private List<GoodsBean.ResultBean> categoryData;
	
	@ViewInject(R.id.search_list_result)
	RecyclerView resultList;
	/**
	 * The current result list, shared by the sort helpers, setResultAdapter and the result click
	 * listener.
	 */
	private List<GoodsDetailBean.ResultBean> resultData;
	/**
	 * How deep the drill-down has gone: 0 none, 1 category, 2 brand, 3 sub-category. At 0,
	 * getResultData runs no query and leaves resultData as it was.
	 */
	private int flag;
	
	@ViewInject(R.id.search_layout_button)
	LinearLayout buttonLayout;
	
	@ViewInject(R.id.search_icon_cart)
	ImageView shopIcon;
	QBadgeView badgeView;
	
	@ViewInject(R.id.search_price_icon)
	ImageView priceIcon;
	
	ShoppingDb shopDb;
	
	GoodsDb db;
	GoodsDetailDb detailDb;
	
	
	MediaPlayer mediaPlayer;
	Vibrator vibrator;
	HintDialog dialog;
	
	
	/**
	 * Each pair is a display label and the category id stored in scate, which is later looked up
	 * as "bid".
	 */
	String[][] names = new String[][]{{"化妆品", "1"}, {"健康食品", "4"}, {"口腔产品", "6"},
			{"美容仪器", "5"}, {"生活用品", "2"}, {"卫生用品", "3"}};
	/**
	 * The ids chosen at each drill-down level stay "0" until picked. The reset button clears
	 * neither these nor flag.
	 */
	private String scate = "0";
	private String pcate = "0";
	private String ccate = "0";
	
	/**
	 * Sort direction for both sort modes, also passed to every GoodsDetailDb query; flipped by the
	 * price-order button.
	 */
	private boolean isPriceUp = true;
	/**
	 * 0 sorts results by market price, any other value sorts by display order.
	 */
	int mode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The badge must exist before updateCount, which calls setBadgeNumber on it.
		badgeView = new QBadgeView(this);
		badgeView.bindTarget(shopIcon)
				.setBadgeBackgroundColor(Color.parseColor("#FFF6A623"))
				.setShowShadow(false)
				.setBadgeTextSize(8, true);
		updateCount();
		
		initList();
		
		keywordSearch();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Re-registered on every start, so the ScanUtils singleton reports to the activity started
		// most recently. Both callbacks close the loading dialog that onActivityResult opens.
		ScanUtils.getInstance().setUtilsInterface(new ScanUtils.ScanUtilsInterface() {
			@Override
			public void toast(String msg) {
				closeDialog();
				Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void UPUI() {
				closeDialog();
				updateCount();
			}
			
		});
	}
	
	//关键字搜索
	private void keywordSearch() {
		keywordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME actions may arrive with a null event, so the Enter key check guards against
				// null. Only the key-down of Enter runs the search.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				// Runs the search on the keyboard's search action or on an Enter key event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = keywordSearch.getText().toString();
					// An empty keyword fetches all details in the current price direction. The
					// database is closed as soon as the query returns.
					detailDb = new GoodsDetailDb();
					if (TextUtils.isEmpty(keyword)) {
						resultData = detailDb
								.findDetailsKeyword(isPriceUp);
					} else {
						resultData = detailDb
								.findDetailsKeyword(keyword, isPriceUp);
					}
					
					detailDb.dbClose();
					
					// With no match, a hint dialog appears and the earlier result list stays on
					// screen unchanged.
					if (resultData.size() == 0) {
						dialog = new HintDialog(SearchActivity.this, "未找到该商品",
								new HintDialog.LeaveMyDialogListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
						dialog.show();
						return true;
					}
					// Keyword results are always sorted by display order, in ascending order
					// whatever isPriceUp is.
					asc(resultData);
					setResultAdapter();
					resultList.setVisibility(View.VISIBLE);
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(keywordSearch.getWindowToken(), 0);
					
					return true;
				}
				return false;
			}
		});
	}
	
	private void initList() {
		categories = new ArrayList<>();
		// The bound of 6 matches the rows in names; adding a category means changing both.
		for (int i = 0; i < 6; i++) {
			SearchCategory category = new SearchCategory();
			category.setChecked(false);
			category.setName(names[i][0]);
			category.setScate(names[i][1]);
			categories.add(i, category);
		}
		SearchCategoryAdapter adapter = new SearchCategoryAdapter(this, categories);
		categoryList.setLayoutManager(new GridLayoutManager(this, 3));
		categoryList.setAdapter(adapter);
		adapter.setOnItemClickListener(new SearchCategoryAdapter.OnItemClickListener() {
			@Override
			public void itemClickListener(int position) {
				// Choosing a category sets flag to 1, which drops any brand or sub-category depth
				// chosen before, although pcate and ccate keep their old values.
				scate = categories.get(position).getScate();
				
				flag = 1;
				
				db = new GoodsDb();
				data = db.findById("bid", scate);
				db.dbClose();
				if (data != null) {
					brandList.setVisibility(View.VISIBLE);
					buttonLayout.setVisibility(View.VISIBLE);
					categoryDetailList.setVisibility(View.GONE);
					SearchBrandsAdapter adapter1 = new SearchBrandsAdapter(SearchActivity.this,
							data);
					adapter1.setOnItemClickListener(new SearchBrandsAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(int position, String id) {
							// Picking a brand moves the depth to 2 even when it has no
							// sub-categories.
							flag = 2;
							pcate = id;
							
							db = new GoodsDb();
							categoryData = db.findById("parentid", id);
							db.dbClose();
							if (categoryData != null) {
								categoryDetailList.setVisibility(View.VISIBLE);
								categoryDetailList
										.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
								SearchBrandsAdapter adapter2 = new SearchBrandsAdapter(SearchActivity.this,
										categoryData);
								categoryDetailList
										.setAdapter(adapter2);
								
								adapter2.setOnItemClickListener(new SearchBrandsAdapter.OnItemClickListener() {
									@Override
									public void onItemClick(int position, String id) {
										// Picking a sub-category only records it; results appear
										// when the search or price-order button is pressed.
										ccate = id;
										flag = 3;
									}
								});
							}
						}
					});
					brandList.setLayoutManager(new GridLayoutManager(SearchActivity.this, 4));
					brandList.setAdapter(adapter1);
				}
				
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		updateCount();
	}
	
	/**
	 * Example: with flag 2, scate "1" and a brand id in pcate, this runs findDetails(scate, pcate,
	 * isPriceUp), then sorts the rows by market price if mode is 0 or by display order otherwise,
	 * in the direction isPriceUp gives.
	 */
	private void getResultData() {
		detailDb = new GoodsDetailDb();
		if (flag == 1) {
			resultData = detailDb.findDetails(scate, isPriceUp);
		} else if (flag == 2) {
			resultData = detailDb.findDetails(scate, pcate, isPriceUp);
		} else if (flag == 3) {
			resultData = detailDb.findDetails(scate, pcate, ccate, isPriceUp);
		}
		detailDb.dbClose();
		
		if (resultData != null) {
			//排序
			if (mode == 0) {
				if (isPriceUp) {
					ascByPrice(resultData);
				} else {
					descByPrice(resultData);
				}
			} else {
				if (isPriceUp) {
					asc(resultData);
				} else {
					desc(resultData);
				}
			}
			
		}
		setResultAdapter();
	}
	
	//排序
	private void desc(List<GoodsDetailBean.ResultBean> list) {
		// Display orders are parsed as doubles, so "2" comes before "10" in asc and after it here,
		// which a plain string comparison would not do. A non-numeric value throws
		// NumberFormatException during the sort.
		Collections.sort(list, new Comparator<GoodsDetailBean.ResultBean>() {
			@Override
			public int compare(GoodsDetailBean.ResultBean resultBean, GoodsDetailBean.ResultBean t1) {
				if (Double.valueOf(resultBean.getDisplayorder()) >
						Double.valueOf(t1.getDisplayorder())) {
					return -1;
				} else if (Double.valueOf(resultBean.getDisplayorder()) <
						Double.valueOf(t1.getDisplayorder())) {
					return 1;
				}
				return 0;
			}
		});
	}
	
	private void asc(List<GoodsDetailBean.ResultBean> list) {
		Collections.sort(list, new Comparator<GoodsDetailBean.ResultBean>() {
			@Override
			public int compare(GoodsDetailBean.ResultBean resultBean, GoodsDetailBean.ResultBean t1) {
				if (Double.valueOf(resultBean.getDisplayorder()) >
						Double.valueOf(t1.getDisplayorder())) {
					return 1;
				} else if (Double.valueOf(resultBean.getDisplayorder()) <
						Double.valueOf(t1.getDisplayorder())) {
					return -1;
				}
				return 0;
			}
		});
	}
	
	/**
	 * Same numeric parsing as the display-order comparators, but on market price; equal prices
	 * return 0, so they keep their relative order under Collections.sort.
	 */
	private void ascByPrice(List<GoodsDetailBean.ResultBean> list) {
		Collections.sort(list, new Comparator<GoodsDetailBean.ResultBean>() {
			@Override
			public int compare(GoodsDetailBean.ResultBean resultBean, GoodsDetailBean.ResultBean t1) {
				if (Double.valueOf(resultBean.getMarketprice()) >
						Double.valueOf(t1.getMarketprice())) {
					return 1;
				} else if (Double.valueOf(resultBean.getMarketprice()) <
						Double.valueOf(t1.getMarketprice())) {
					return -1;
				}
				return 0;
			}
		});
	}
	
	private void descByPrice(List<GoodsDetailBean.ResultBean> list) {
		Collections.sort(list, new Comparator<GoodsDetailBean.ResultBean>() {
			@Override
			public int compare(GoodsDetailBean.ResultBean resultBean, GoodsDetailBean.ResultBean t1) {
				if (Double.valueOf(resultBean.getMarketprice()) >
						Double.valueOf(t1.getMarketprice())) {
					return -1;
				} else if (Double.valueOf(resultBean.getMarketprice()) <
						Double.valueOf(t1.getMarketprice())) {
					return 1;
				}
				return 0;
			}
		});
	}
	
	private void setResultAdapter() {
		if (resultData != null) {
			// Captured in a final local so the click listener indexes the same list this adapter
			// was built with.
			final List<GoodsDetailBean.ResultBean> shownData = resultData;
			SearchResultAdapter adapter = new SearchResultAdapter(this, shownData);
			resultList.setLayoutManager(new LinearLayoutManager(this));
			resultList.setAdapter(adapter);
			adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
				@Override
				public void itemClick(int position) {
					// Type and materielid must be set on the singleton before startScan_Shopping,
					// which reads them while handling the scan.
					ScanUtils.getInstance().setType(ScanUtils.SCAN_TYPE_ADD);
					ScanUtils.getInstance().setAddmaterielid(shownData.get(position).getMaterielid());
					ScanUtils.getInstance().startScan_Shopping(SearchActivity.this);
				}
			});
		}
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 传递进入
		ScanUtils.getInstance().onRequestPermissionsResult(SearchActivity.this, requestCode, permissions, grantResults);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The loading dialog opened here is closed by the toast or UPUI callback registered in
		// onStart. The badge is also refreshed right away.
		showDialog("加载中", false);
		ScanUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
		updateCount();
	}
	
	private void updateCount() {
		shopDb = new ShoppingDb();
		List<ShoppingBean> data = shopDb.findAll();
		shopDb.dbClose();
		
		if (data != null) {
			int count = 0;
			for (int i = 0; i < data.size(); i++) {
				// Sums quantities, not rows; two cart rows with num 2 and 3 show 5. A null list
				// leaves the badge as it was.
				count += data.get(i).getNum();
			}
			if (count > 0) {
				badgeView.setBadgeNumber(count);
			} else {
				badgeView.setBadgeNumber(0);
			}
		}
	}
	
	@Event(value =
			{R.id.search_icon_back, R.id.search_icon_cart,
					R.id.search_btn_search, R.id.search_button_reset,
					R.id.search_list_price_order})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_icon_back:
				finish();
				break;
			
			case R.id.search_icon_cart:
				startActivity(new Intent(this, ShoppingTrolleyActivity.class));
				break;
			
			// Switches to price sorting, flips the direction and re-queries at the depth reached
			// so far.
			case R.id.search_list_price_order:
				mode = 0;
				
				if (isPriceUp) {
					isPriceUp = false;
					priceIcon.setImageResource(R.mipmap.icon_px_down);
				} else {
					isPriceUp = true;
					priceIcon.setImageResource(R.mipmap.icon_px);
				}
				
				getResultData();
				break;
			
			// Only hides the lists; the selection, flag and sort settings carry over to the next
			// search.
			case R.id.search_button_reset:
				brandList.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				categoryDetailList.setVisibility(View.GONE);
				resultList.setVisibility(View.GONE);
				break;
			
			// Switches to display-order sorting, then shows only the result list.
			case R.id.search_btn_search:
				mode = 1;
				getResultData();
				
				brandList.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				categoryDetailList.setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
				break;
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}
}
