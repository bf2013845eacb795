/*
 * Runs the profile screen: it loads the logged-in user's details, shows the avatar and name, and
 * routes each tapped item to a screen or an action. onResume and onHiddenChanged read the stored
 * login user and request its info with request type 0. Account deletion, once confirmed in a
 * dialog, calls annul with type 30. onSuc tells the two replies apart by those numbers: for 0 it
 * saves and displays the user, and for 30 it logs out and opens the login screen.
 */
package com.jalnotor.health.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lantevan.pgyersdk.PgyerSDKManager;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.base.MobileInfoUtils;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.mine.activity.AttentionListActivity;
import com.jalnotor.health.mine.activity.EditUserActivity;
import com.jalnotor.health.mine.activity.MsgListActivity;
import com.jalnotor.health.mine.activity.MyAppointActivity;
import com.jalnotor.health.mine.activity.MyTeamListActivity;
import com.jalnotor.health.mine.activity.RuleActivity;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.common.view.CommonItem;
import com.obridor.baselib.mvp.fragment.BaseFragment;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.widget.common.CommonDialog;

public class MineFragment extends BaseFragment<IBaseLoadView, AppImpl> {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.item_version)
    CommonItem itemVersion;

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.frag_mine;
    }

    /**
     * This is re-read from UserManager on resume and whenever the fragment is shown, then replaced
     * by the parsed reply in onSuc.
     */
    UserBean currentLoginUser;

    @Override
    protected void init() {
        settitle("我的");
        enableLeftImage(R.mipmap.ic_notify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MsgListActivity.class));
            }
        });
        // The version text is fixed here and not read from the installed package, so it changes
        // only when this literal changes.
        itemVersion.rightText.setText("1.1.28");
    }

    @Override
    public void onResume() {
        super.onResume();
        currentLoginUser = UserManager.sharedInstance(getActivity()).getCurrentLoginUser();
        // With no login user, no request is sent and the views keep whatever they last showed.
        if (currentLoginUser != null)
            presenter.getUserInfo(0, currentLoginUser.getId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            currentLoginUser = UserManager.sharedInstance(getActivity()).getCurrentLoginUser();
            // Unlike onResume, a missing login here opens the login screen and returns before any
            // request is sent.
            if (currentLoginUser == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            presenter.getUserInfo(0, currentLoginUser.getId());
        }
    }

    //设置未读消息
    public void setCount(String count) {
        setLeftUnreadCount(count);
    }

    /**
     * An id listed here but without a matching case below does nothing when tapped.
     */
    @OnClick({R.id.item_attention, R.id.item_group, R.id.item_logout, R.id.item_version,
            R.id.rl, R.id.item_agreement, R.id.item_privacy, R.id.item_del, R.id.auto_run,R.id.tv_apply,R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish://发布
                // The publish and apply entries open the same screen and differ only in the type
                // extra: 1 here and 2 below.
                startActivity(new Intent(getActivity(), MyAppointActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_apply://申领
                startActivity(new Intent(getActivity(), MyAppointActivity.class).putExtra("type", 2));
                break;
            // Both items fall through to the same RuleActivity with no extra, so they open the
            // same screen.
            case R.id.item_agreement://用户协议
            case R.id.item_privacy://隐私政策
                startActivity(new Intent(getActivity(), RuleActivity.class));
                break;
            case R.id.item_del://注销
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.show();
                dialog.setMsg("确定要注销当前账号吗？");
                dialog.setSureListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The value 30 comes back as the type in onSuc, where a success logs the
                        // user out.
                        presenter.annul(30);
                    }
                });
                dialog.setCancelListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.auto_run:
                MobileInfoUtils.jumpStartInterface(getActivity());
                break;
            case R.id.item_version://版本
                PgyerSDKManager.checkSoftwareUpdate(getActivity());
                break;
            case R.id.item_logout://退出登录
                CommonDialog dialog2 = new CommonDialog(getActivity());
                dialog2.show();
                dialog2.setMsg("确定要退出当前账号吗？");
                dialog2.setSureListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        toast("退出登录成功");
                        // Logout runs before the login screen opens, so the stored user is already
                        // cleared when it appears.
                        UserManager.sharedInstance(getActivity()).logout();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
                dialog2.setCancelListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                break;
            case R.id.item_group://我的团队
                startActivity(new Intent(getActivity(), MyTeamListActivity.class));
                break;
            case R.id.item_attention://关注的人
                startActivity(new Intent(getActivity(), AttentionListActivity.class));
                break;
            case R.id.rl://编辑用户信息
                startActivity(new Intent(getActivity(), EditUserActivity.class));
                break;
        }
    }

    @Override
    public void onSuc(int type, Object t) {
        super.onSuc(type, t);
        // Any exception in either branch, such as a null parsed user reaching the avatar call, is
        // caught and dropped. The views then keep their previous values.
        try {
            if (type == 0) {
                currentLoginUser = ToolUtils.returnObj(t, UserBean.class);
                UserManager.sharedInstance(getActivity()).updateLoginUser(currentLoginUser);
                // The error placeholder is shown when the avatar URL fails to load, and circleCrop
                // crops the image to a circle.
                Glide.with(this).load(currentLoginUser.getUrl_avator()).error(R.mipmap.wo_icon_mo).circleCrop().into(imgAvatar);
                tvName.setText(currentLoginUser.getNick_name());
            } else if (type == 30) {
                toast("注销成功");
                UserManager.sharedInstance(getActivity()).logout();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } catch (Exception e) {

        }
    }
}
