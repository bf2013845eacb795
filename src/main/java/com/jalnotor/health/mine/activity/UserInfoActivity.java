/*
 * Shows another user's profile page: header counts and avatar, a paged list of that user's
 * appointments, and a follow button. onCreate sends three requests (profile as command 0,
 * appointment list as command 1, follow state as IS_ATTENTION), and every answer comes back
 * through onSuc, which branches on the command id. The follow button's selected state mirrors the
 * last follow state the server reported. A click on it picks cancel or follow from that state, and
 * the follow state is then fetched again. Pull-to-refresh and load-more both reuse command 1 with
 * the inherited page value, so onSuc decides whether to replace or append rows.
 */
package com.jalnotor.health.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.adapter.AppointAdapter;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_appoint)
    TextView tvAppoint;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The adapter holds this same list object, so onSuc changes data in place and then calls
     * notifyDataSetChanged rather than swapping in a new list.
     */
    AppointAdapter adapter;
    List<AppointBean> data;

    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Null means nobody is logged in. onResume reloads it, so after the user returns from
     * LoginActivity the follow click sees the new login.
     */
    UserBean loginUser;
    /**
     * Read from the "userId" extra and 0 when that extra is absent. It is sent with every request
     * and passed on to the screens this page opens.
     */
    int userId;
    /**
     * Shared by both follow and unfollow requests, so either success lands in the same onSuc
     * branch.
     */
    private final int ATTENTION = 3001;
    /**
     * Command id for the follow-state query. Its answer sets both the button text and the selected
     * flag.
     */
    private final int IS_ATTENTION = 4001;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_info;
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("个人主页");
        initGoBack();
        initSmartRefresh(refreshLayout);
        data = new ArrayList<>();
        adapter = new AppointAdapter(UserInfoActivity.this, data);
        rv.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this));
        rv.setAdapter(adapter);
        userId = getIntent().getIntExtra("userId", 0);
        // Command id 0 routes the profile answer to the first branch of onSuc.
        presenter.getUserInfo(0, userId);
        // Command id 1 must match the list branch in onSuc. The page value comes from the base
        // class.
        presenter.getMyAppointList(1, page, 1, userId);
        presenter.isAttention(IS_ATTENTION, userId);
    }

    @OnClick({R.id.ll_publish, R.id.ll_appoint, R.id.ll_team, R.id.tv_attention})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_publish:
                // The publish and appoint entries open the same screen and differ only in the
                // "type" extra, 1 or 2.
                startActivity(new Intent(UserInfoActivity.this, MyAppointActivity.class).putExtra("type", 1).putExtra("uid", userId));
                break;
            case R.id.ll_appoint:
                startActivity(new Intent(UserInfoActivity.this, MyAppointActivity.class).putExtra("type", 2).putExtra("uid", userId));
                break;
            case R.id.ll_team:
                startActivity(new Intent(UserInfoActivity.this, MyTeamListActivity.class).putExtra("uid", userId));
                break;
            case R.id.tv_attention:
                // A guest is sent to log in and no request is made. The follow state is re-read in
                // onResume when the user comes back.
                if (loginUser == null) {
                    startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                    return;
                }
                // 取消关注
                if (tvAttention.isSelected()) {
                    presenter.cancelAttention(ATTENTION, userId);
                } else {
                    // 关注
                    presenter.attentionTo(ATTENTION, userId);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUser = UserManager.sharedInstance(UserInfoActivity.this).getCurrentLoginUser();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The super call runs first, so the request uses whatever page value the base class holds
        // after it.
        presenter.getMyAppointList(1, page, 1, userId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.getMyAppointList(1, page, 1, userId);
    }

    @Override
    public void onSuc(int cmdId, Object response) {
        super.onSuc(cmdId, response);
        if (cmdId == 0) {
            UserBean userBean = ToolUtils.returnObj(response, UserBean.class);
            if (userBean != null) {
                Glide.with(this).load(userBean.getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);
                tvNickName.setText(userBean.getNick_name());
                tvFlag.setText(userBean.getIntroduction());
                // The empty-string prefix turns each count into text, so setText receives a string
                // and not a number.
                tvPublish.setText("" + userBean.getPublish_count());
                tvAppoint.setText("" + userBean.getAppoint_count());
                tvTeam.setText("" + userBean.getTeam_count());
            }
        } else if (cmdId == 1) {
            PageBean<AppointBean> pageBean = ToolUtils.returnObj(response, new TypeToken<PageBean<AppointBean>>() {
            }.getType());
            // On the first page, old rows are dropped before new ones are appended. Later pages
            // only append. For example, page 1 with 10 items gives 10 rows, and page 2 with 5 more
            // gives 15.
            if (page == 1)
                data.clear();
            if (pageBean == null || CollectionUtil.isEmpty(pageBean.getDatas())) {
                // An empty first page shows the empty-content layout. An empty later page instead
                // tells the base class everything is loaded, and the rows already shown stay.
                if (page == 1)
                    showNullMessageLayout("暂无内容~", R.mipmap.ic_null, null);
                else
                    onLoadAll();
            } else {
                data.addAll(pageBean.getDatas());
            }
            adapter.notifyDataSetChanged();
        } else if (cmdId == IS_ATTENTION) {
            // The answer is compared with the exact text "true". Any other string counts as not
            // followed and clears the selected state.
            String attentionState = (String) response;
            tvAttention.setText(attentionState.equals("true") ? "已关注" : "关注TA");
            tvAttention.setSelected(attentionState.equals("true"));
        } else if (cmdId == ATTENTION) {
            // After a follow or unfollow succeeds, the state is queried again instead of flipped
            // locally, so the button always shows what the server reports.
            presenter.isAttention(IS_ATTENTION, userId);
        }
    }


}
