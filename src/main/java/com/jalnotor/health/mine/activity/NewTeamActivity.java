/*
 * Serves two forms that share one name field: creating a team (type 0) and setting a remark name
 * for a team member (type 1), chosen by the intent. The "完成" button checks the text and then sends
 * either createTeam with tag 0 or remarkTeamMember with tag 10. onSuc tells the two apart by that
 * tag and closes the screen. A text watcher keeps a character counter in step with the field.
 */
package com.jalnotor.health.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;

public class NewTeamActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ed_name)
    EditText edName;
    int type;//0：创建团队 1：备注
    int uid;
    String name;
    int teamId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_new_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        teamId=getIntent().getIntExtra("teamId",0);
        uid = getIntent().getIntExtra("uid", 0);
        // If a nickname was passed, it fills the field, so editing a remark starts from the
        // current name.
        name = getIntent().getStringExtra("nickname");
        settitle(type == 0 ? "创建团队" : "设置备注");
        initGoBack();
        if (!TextUtils.isEmpty(name)) {
            edName.setText(name);
        }
        if (type==1){
            edName.setHint("请输入备注名称");
        }
        enableRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = edName.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toast("请输入名称");
                    return;
                }
                // Rejects names shorter than two characters or containing @, <, > or /; for
                // example "a" and "x/y" fail and "ab" passes.
                if (s.length() < 2 || s.contains("@") || s.contains("<") || s.contains(">") || s.contains("/")) {
                    toast(getString(R.string.str_tip));
                    return;
                }
                if (type == 0) {
                    presenter.createTeam(0, s);
                } else {
                    // Tag 10 marks this request so that onSuc can tell it apart from team
                    // creation.
                    presenter.remarkTeamMember(10, teamId,uid,s);
                }

            }
        }, true);
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // Shows the current length over 15; for example, "abc" gives "3/15".
                    tvNum.setText(s.length() + "/15");
                } else {
                    tvNum.setText("0/15");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSuc(int tag, Object o) {
        super.onSuc(tag, o);
        if (tag == 0) {
            toast("创建成功");
            finish();
        }else if (tag==10) {
            toast("备注成功");
            // Only the remark path sets RESULT_OK, so a caller that started this screen for a
            // result learns the remark was saved.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

}
