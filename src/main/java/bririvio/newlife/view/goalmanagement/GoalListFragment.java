/*
 * Shows one row per month, from January through the current month, with values computed from each
 * row's month number. onViewCreated runs initUI before initmyData, because initUI builds the
 * adapter that initmyData fills. The "id" argument read from the fragment's arguments is handed to
 * the adapter, and it also decides whether tapping a row opens the goal details screen.
 * Pull-to-refresh is switched off, so the list is built once each time the view is created.
 */
package bririvio.newlife.view.goalmanagement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.model.GoalDetailsBean;
import bririvio.newlife.utils.ActivityUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ercyclerview)
public class GoalListFragment extends BaseFragment {

    @ViewInject(R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewInject(R.id.vr_list)
    private RecyclerView vrlist;

    private GoalListdapter mAdapter;

    private int id;

    /**
     * The bundle is stored with setArguments so initUI can read its "id" entry later; a null
     * bundle leaves id at 0.
     */
    public static GoalListFragment newInstance(Bundle bundle) {
        GoalListFragment fragment = new GoalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        initmyData();
    }

    /**
     * Calendar.MONTH is zero-based, so the loop runs MONTH+1 times. In March (MONTH 2) it makes
     * three beans for i = 1..3, and the third gets counts of 30 and sales of 3000.
     */
    private void initmyData() {
        Calendar cal3 = Calendar.getInstance();
        int currertMoth = cal3.get(Calendar.MONTH);

        List<GoalDetailsBean> mlist = new ArrayList<>();
        for (int i = 1; i <= currertMoth + 1; i++) {
            GoalDetailsBean goalDetailsBean = new GoalDetailsBean();
            goalDetailsBean.setDealer("测试经销商" + i);
            goalDetailsBean.setDealernum(i * 10);
            goalDetailsBean.setDealerSales(i * 1000);
            goalDetailsBean.setShopAssistant("测试店销员" + i);
            goalDetailsBean.setShopAssistantnum(i * 10);
            goalDetailsBean.setShopAssistantSales(i * 1000);
            goalDetailsBean.setFieldworkDealer("测试经销商" + i);
            goalDetailsBean.setFieldworkDealernum(i * 10);
            goalDetailsBean.setFieldworkDealerSales(i * 1000);
            mlist.add(goalDetailsBean);
        }

        // setNewData replaces whatever the adapter held rather than appending to it.
        mAdapter.setNewData(mlist);

    }

    private void initUI() {
        mSwipeRefreshLayout.setEnabled(false);
        id = 0;
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
        }
        mAdapter = new GoalListdapter(R.layout.item_maintarget_more, id);
        vrlist.setLayoutManager(new LinearLayoutManager(getContext()));
        vrlist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only id 0 opens the details screen; with any other id, tapping a row does
                // nothing.
                if (id != 0) {
                    return;
                }
                ActivityUtils.easyStartActivity(getContext(), GoalDetailsActivity.class, null);
            }
        });
    }
}
