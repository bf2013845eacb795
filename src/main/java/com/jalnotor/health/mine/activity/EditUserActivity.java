/*
 * Loads the signed-in user's profile into editable rows and saves edits back to it. onCreate sets
 * numeric decimal input on the four measurement rows, adds a save button, and requests the profile
 * with tag 0. For tag 0, onSuc keeps the returned UserBean and fills the rows; age, height,
 * weight, waist and both switches come from the getOther_details map, matched by exact key text.
 * Save copies every row onto that same UserBean and sends it with tag 1; the tag 1 reply shows a
 * toast and closes the screen. A gallery pick shows the new avatar at once and uploads it with tag
 * 10, which onSuc has no branch for.
 */
package com.jalnotor.health.mine.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.common.view.CommonEditTextItem;
import com.obridor.baselib.common.view.CommonItem;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.pic.GlideEngine;

import java.util.ArrayList;
import java.util.Map;

/**
 * 编辑个人信息
 */
public class EditUserActivity extends BaseActivity<IBaseLoadView, AppImpl> {


    /**
     * Also the click target for onClick, which opens the gallery picker.
     */
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.item_nickname)
    CommonEditTextItem itemNickname;

    @BindView(R.id.item_age)
    CommonEditTextItem itemAge;

    @BindView(R.id.item_height)
    CommonEditTextItem itemHeight;

    @BindView(R.id.item_weight)
    CommonEditTextItem itemWeight;

    @BindView(R.id.item_waistline)
    CommonEditTextItem itemWaistline;

    @BindView(R.id.item_illness)
    CommonItem itemIllness;

    @BindView(R.id.item_sport)
    CommonItem itemSport;

    @BindView(R.id.item_intro)
    CommonEditTextItem itemIntro;

    int userId;
    /**
     * The profile from the tag 0 reply. Save edits and resends this object, so any field not shown
     * on screen keeps the value the server sent.
     */
    UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("个人设置");
        initGoBack();

        // The decimal flag is set on age too, so the keyboard lets a point be typed into every one
        // of the four fields.
        itemAge.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        itemHeight.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        itemWeight.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        itemWaistline.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        enableRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userBean is set only by the tag 0 reply; before that reply, or after it failed,
                // there is no profile to save.
                if (userBean == null) {
                    return;
                }
                // Each field is sent as the raw text typed, so an empty field sends an empty
                // string.
                userBean.setAge(itemAge.editText.getText().toString());
                userBean.setHeight(itemHeight.editText.getText().toString());
                userBean.setWeight(itemWeight.editText.getText().toString());
                userBean.setWaist(itemWaistline.editText.getText().toString());
                userBean.setNick_name(itemNickname.editText.getText().toString());
                userBean.setIntroduction(itemIntro.editText.getText().toString());
                // A switch becomes 1 when checked and 0 when not, which matches the "1" test used
                // when the profile is loaded.
                userBean.setIs_disease(itemIllness.switchBtn.isChecked() ? 1 : 0);
                userBean.setIs_sports(itemSport.switchBtn.isChecked() ? 1 : 0);
                presenter.updateUserInfo(1, userBean);
            }
        }, true);

        // Needs a logged-in user, since the id comes from the current login user.
        presenter.getUserInfo(0, UserManager.sharedInstance(this).getCurrentLoginUser().getId());
    }

    @OnClick({R.id.img_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                PictureSelector.create(EditUserActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first selected item is used.
                                LocalMedia media = result.get(0);
                                // Shows the picked image circle-cropped right away, without
                                // waiting for the tag 10 upload to return.
                                Glide.with(EditUserActivity.this).load(media.getRealPath()).circleCrop().into(imgAvatar);
                                presenter.updateAvatar(10, media.getRealPath());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }


    @Override
    public void onSuc(int tag, Object data) {
        super.onSuc(tag, data);
        if (tag == 0) {
            userBean = ToolUtils.returnObj(data, UserBean.class);
            // If the avatar URL fails to load, the local ic_avatar image is shown instead.
            Glide.with(this).load(userBean.getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);
            itemNickname.editText.setText(userBean.getNick_name());
            itemIntro.editText.setText(userBean.getIntroduction());
            // Keys are compared exactly; an entry whose key matches none of the six is skipped,
            // and its row keeps what it held.
            for (Map.Entry<String, String> entry : userBean.getOther_details().entrySet()) {
                if (entry.getKey().equals("年龄")) {
                    itemAge.editText.setText(entry.getValue());
                    continue;
                }
                if (entry.getKey().equals("身高")) {
                    itemHeight.editText.setText(entry.getValue());
                    continue;
                }
                if (entry.getKey().equals("体重")) {
                    itemWeight.editText.setText(entry.getValue());
                    continue;
                }
                if (entry.getKey().equals("腰围")) {
                    itemWaistline.editText.setText(entry.getValue());
                    continue;
                }


                if (entry.getKey().equals("以往是否经常运动")) {
                    // Checked only when the value is exactly "1"; null, "" or "0" leave it
                    // unchecked, and the isEmpty test runs first so equals is never called on
                    // null.
                    itemSport.switchBtn.setChecked(!TextUtils.isEmpty(entry.getValue()) && entry.getValue().equals("1"));
                    continue;
                }
                if (entry.getKey().equals("是否有影响运动的疾病")) {
                    itemIllness.switchBtn.setChecked(!TextUtils.isEmpty(entry.getValue()) && entry.getValue().equals("1"));
                    continue;
                }
            }

        } else if (tag == 1) {
            toast("修改成功");
            // Closes the editor only after the server confirms the save, so a failed save leaves
            // the edits on screen.
            finish();
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        // The layout must provide every id bound above, including img_avatar, which is also the
        // click source.
        return R.layout.act_edit_user;
    }
}
