/*
 * Shows a fixed list of 20 rows labelled VR列表0 to VR列表19, all with the same icon, in a vertical
 * RecyclerView inside a SmartRefreshLayout. onViewCreated sets the layout manager in initUI, then
 * initmyData builds the rows through a bare DownLoadbean, stores the adapter in mMAdapter and
 * attaches it. Tapping a row's text or image passes the bound position to datago.
 */
package bririvio.newlife.view.download.vr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.globaldata.MApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_vr)
public class VRlistFragment extends BaseFragment {

    /**
     * Kept as a field, so the adapter stays reachable after initmyData returns.
     */
    private MyAdapter mMAdapter;

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.vr_list)
    private RecyclerView vrlist;

    /**
     * The arguments are stored on the fragment, but nothing in this class reads them.
     */
    public static VRlistFragment newInstance(Bundle args) {
        VRlistFragment vRlistFragment = new VRlistFragment();

        vRlistFragment.setArguments(args);
        return vRlistFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initmyData();
    }

    private void initmyData() {
        // The 0 passed here does not change the output, because setData builds its labels from its
        // own loop counter.
        mMAdapter = new MyAdapter(new DownLoadbean().setData(0));
        vrlist.setAdapter(mMAdapter);
    }

    private void initUI() {
        vrlist
                .setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Row model holding a label and a drawable resource id; because it is an inner class, every
     * instance keeps a reference to the fragment.
     */
    public class DownLoadbean {
        private String name;
        private int icon;

        public DownLoadbean() {
        }

        public DownLoadbean(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        /**
         * The loop counter j, not the parameter i, numbers the labels, so every call yields the
         * same 20 rows.
         */
        public List<DownLoadbean> setData(int i) {
            List<DownLoadbean> data = new ArrayList<>();
            data.clear();
            for (int j = 0; j < 20; j++) {
                data.add(new DownLoadbean("VR列表" + j, R.mipmap.icon2_yy));
            }

            return data;
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<DownLoadbean> titles;

        /**
         * Needs a non-null current list, since it is cleared first; the list is shared with
         * whoever passed it in, so that caller's list is emptied too.
         */
        public void setnewData(List<DownLoadbean> data) {
            titles.clear();
            this.titles = data;
        }

        public MyAdapter(List<DownLoadbean> titles) {
            this.titles = titles;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_dataload, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // A null entry skips binding and leaves the recycled views unchanged.
            final DownLoadbean downLoadbean = titles.get(i);
            if (downLoadbean != null) {
                viewHolder.tv_name.setText(downLoadbean.getName());
                // The resource id is loaded with the application context, so the Glide request
                // follows the application's lifecycle rather than this fragment's.
                Glide.with(MApplication.gainContext()).load(downLoadbean.getIcon()).into(viewHolder.iv_image);
                // Each bind installs new listeners that capture the position at bind time and
                // replace those from the holder's previous row.
                viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datago(i);
                    }
                });
                viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datago(i);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return titles == null ? 0 : titles.size();
        }

        private void datago(int positon) {
        }

        /**
         * Looks up the image and text views once per inflated item, so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;
            TextView tv_name;

            public ViewHolder(View view) {
                super(view);
                iv_image = (ImageView) view.findViewById(R.id.datadownload_image);
                tv_name = (TextView) view.findViewById(R.id.datadownload_text);
            }
        }
    }
}
