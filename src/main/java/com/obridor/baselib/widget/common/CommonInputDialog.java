/*
 * Shows a dialog holding one text input, a title and left and right buttons. It reports the typed
 * text through a Result callback tagged with a request code. The constructor sets a frame layout
 * as content, inflates the input layout, binds its views with ButterKnife and puts it in the
 * frame, so every setter works right after construction. A right-button tap sends the text to
 * Result and then to the positive listener; a left-button tap goes to the cancel listener.
 */
package com.obridor.baselib.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obridor.baselib.R;
import com.obridor.baselib.R2;
import com.obridor.baselib.utils.StringUtil;

public class CommonInputDialog extends Dialog {

    @BindView(R2.id.btn_left)
    Button btnLeft;
    @BindView(R2.id.btn_right)
    Button btnRight;
    @BindView(R2.id.ed_input)
    EditText edInput;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener prepareListener;


    Context context;
    FrameLayout containerFl;

    private float mContentTextSize = 0;
    /**
     * Layout inflated into the container frame; its views are the ones ButterKnife binds.
     */
    private int default_layout_id = R.layout.dialog_input;

    public interface Result {
        public void onResult(int requestCode, String response);
    }

    private Result result;
    String hint;
    private int requestCode;

    public CommonInputDialog(Context context) {
        // Defaults to DialogStyle and request code 0, with no Result or hint.
        this(context,R.style.DialogStyle,0,null,null);
    }

    public CommonInputDialog(Context context,int requestCode, Result result) {
        this(context,R.style.DialogStyle,requestCode,result,null);
    }

    public CommonInputDialog(Context context, int theme, int requestCode, Result result, String hint) {
        super(context, theme);
        this.requestCode=requestCode;
        this.context = context;
        this.result = result;
        this.hint = hint;
        setContentView(R.layout.layout_common_dialog);
        initView();
    }

    private void initView() {
        // Binding against the inflated view resolves its ids before it is attached. Clearing the
        // container first leaves it holding only this layout.
        View view = LayoutInflater.from(context).inflate(default_layout_id, null);
        ButterKnife.bind(this,view);
        containerFl= findViewById(R.id.fl_dialog_def_content);
        containerFl.removeAllViews();
        containerFl.addView(view);
    }

    /**
     * An empty title hides the title view rather than showing blank text; setPosiText and
     * setNegText likewise hide their button.
     */
    public void setTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * An empty hint keeps the existing hint, and an empty default input keeps the current text
     * rather than clearing it.
     */
    public void setHint(String hint,String defaultInput){
        if (!StringUtil.isEmpty(hint)) edInput.setHint(hint);//设置提示符
        if (!TextUtils.isEmpty(defaultInput)){
            edInput.setText(defaultInput);
        }
    }

    public String getInput() {
        return edInput.getText().toString();
    }

    public void setPosiText(String posiText) {
        if (StringUtil.isEmpty(posiText)) {
            btnRight.setVisibility(View.GONE);
            return;
        }
        btnRight.setText(posiText);
        btnRight.setVisibility(View.VISIBLE);
    }

    public void setNegText(String negText) {
        if (StringUtil.isEmpty(negText)) {
            btnLeft.setVisibility(View.GONE);
            return;
        }
        btnLeft.setText(negText);
        btnLeft.setVisibility(View.VISIBLE);
    }

    /**
     * The listener fields are not null-checked, so each must be set before a matching click
     * arrives.
     */
    @OnClick({R2.id.btn_right, R2.id.btn_left})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right) {
            if (getInput() != null) {
                result.onResult(requestCode,getInput());
                // The result is delivered before the positive listener runs. The view id is passed
                // as the which argument, not a DialogInterface button constant.
                positiveListener.onClick(this, R.id.btn_right);
            }
        } else if (id == R.id.btn_left) {
            cancelListener.onClick(this, R.id.btn_left);
        }
    }

    public void setCancelBtnListener(DialogInterface.OnClickListener listener){
        this.cancelListener=listener;
    }
    public void setPositiveBtnListener(DialogInterface.OnClickListener listener){
        this.positiveListener=listener;
    }
    public void setPrepareBtnListener(DialogInterface.OnClickListener listener){
        this.prepareListener=listener;
    }


    /**
     * Returns the frame holding the inflated input layout, not the dialog's outer content view.
     */
    public ViewGroup getContentView(){
        return containerFl;
    }

    /**
     * If the window token is no longer valid, or the dialog is in a state that forbids showing,
     * the error is logged and the dialog dismissed instead of the exception reaching the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e("---", e.getMessage());
            dismiss();
        } catch (IllegalStateException e) {
            Log.e("---el", e.getMessage());
            dismiss();
        }
    }
}
