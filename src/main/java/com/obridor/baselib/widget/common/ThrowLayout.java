package com.obridor.baselib.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obridor.baselib.R;

/**
 * Status overlay of a screen (view id throw_layout): loading, network error, empty and system error
 * pages, each an image, a text and, for the error pages, a retry button. It starts hidden and
 * covers the content under it while shown.
 */
public class ThrowLayout extends FrameLayout {

    /**
     * Status values for setEmptyStatus; show leaves the view as it is for any other value.
     */
    public static final int STATUS_HIDE = 1001;
    public static final int STATUS_LOADING = 1002;
    public static final int STATUS_NET_ERROR = 1003;
    public static final int STATUS_EMPTY = 1004;
    public static final int STATUS_SYS_ERROR = 1005;

    /**
     * Called when the retry button is pressed.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Makes the view shown while loading, in place of the default spinner.
     */
    public interface CustomerProgressCreator {
        View createProgressView(Context context);
    }

    private final LinearLayout content;
    private final ImageView imageView;
    private final TextView textView;
    private final Button retryButton;
    private View progressView;
    private OnRetryListener retryListener;
    /**
     * What is on screen now, kept apart from the page fields so a loading page can sit over an
     * empty or error page without losing it.
     */
    private int shownStatus = STATUS_HIDE;
    /**
     * The empty or error page last shown, which a loading page covers until it hides, and the tag of
     * the answer that the screen was handling when it showed the page.
     */
    private String pageText, pageResubText;
    /**
     * answerTag starts at Integer.MIN_VALUE, so a page shown before any onAnswer is cleared only
     * by onAnswer(Integer.MIN_VALUE).
     */
    private int pageImgId, pageStatus = STATUS_HIDE, pageTag, answerTag = Integer.MIN_VALUE;

    public ThrowLayout(Context context) {
        this(context, null);
    }

    public ThrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);

        progressView = new ProgressBar(context);
        content.addView(progressView, wrap());

        imageView = new ImageView(context);
        content.addView(imageView, wrap());

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padding, padding, padding, padding);
        content.addView(textView, wrap());

        retryButton = new Button(context);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the retry button does nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        content.addView(retryButton, wrap());

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, matching shownStatus STATUS_HIDE.
        setVisibility(GONE);
    }

    public void setEmptyStatus(String text, int imgId, int status) {
        setEmptyStatus(text, imgId, status, null);
    }

    /**
     * Shows the page of the status: 1001 hides, 1002 loading, 1003 network error, 1004 empty, 1005
     * system error. text and imgId replace the page's default text and image (0 keeps the default
     * image); resubText is the retry button's text, and also shows the button on the empty page.
     */
    public void setEmptyStatus(String text, int imgId, int status, String resubText) {
        if (status == STATUS_HIDE) {
            // Hiding progress takes away only a loading page, and shows the page it covered again.
            if (shownStatus == STATUS_LOADING) {
                // If the page was hidden or dropped by onAnswer meanwhile, pageStatus is
                // STATUS_HIDE and show hides the whole layout.
                show(pageText, pageImgId, pageStatus, pageResubText);
            }
            return;
        }
        // A loading page is never stored, so the page under it is still there when the loading
        // page hides.
        if (status != STATUS_LOADING) {
            pageText = text;
            pageImgId = imgId;
            pageStatus = status;
            pageResubText = resubText;
            // Binds the page to the answer being handled, so only a later answer with the same tag
            // clears it.
            pageTag = answerTag;
        }
        show(text, imgId, status, resubText);
    }

    /**
     * Called when the answer to the request tag arrives, before the screen handles it: the page that
     * an earlier answer to the same request showed goes, and the screen shows it again if it still
     * holds. Answers to other requests leave it.
     */
    public void onAnswer(int tag) {
        answerTag = tag;
        if (pageStatus != STATUS_HIDE && pageTag == tag) {
            // While loading, the page is only forgotten, so the loading page stays until progress
            // hides and then nothing comes back.
            if (shownStatus == STATUS_LOADING) {
                pageStatus = STATUS_HIDE;
            } else {
                hide();
            }
        }
    }

    private void show(String text, int imgId, int status, String resubText) {
        String defaultText;
        // The empty page has no default image; it shows one only when imgId is given.
        int defaultImg = 0;
        boolean retry;
        switch (status) {
            case STATUS_HIDE:
                hide();
                return;
            case STATUS_LOADING:
                defaultText = null;
                retry = false;
                break;
            case STATUS_NET_ERROR:
                defaultText = getContext().getString(R.string.common_neterror_exc);
                defaultImg = R.mipmap.icon_common_wifi_dialog;
                retry = true;
                break;
            case STATUS_EMPTY:
                defaultText = "暂无数据";
                // The empty page gets a retry button only when resubText is given; the error pages
                // always get one.
                retry = !TextUtils.isEmpty(resubText);
                break;
            case STATUS_SYS_ERROR:
                defaultText = "系统异常，请稍后重试";
                defaultImg = R.mipmap.icon_common_system_dialog;
                retry = true;
                break;
            default:
                return;
        }
        progressView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);

        // The loading page never shows an image, even when imgId is given.
        int img = status == STATUS_LOADING ? 0 : (imgId != 0 ? imgId : defaultImg);
        if (img != 0) {
            imageView.setImageResource(img);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }

        String message = TextUtils.isEmpty(text) ? defaultText : text;
        textView.setText(message);
        // The text row hides when both the given text and the default are empty, as on a loading
        // page without text.
        textView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);

        if (retry) {
            retryButton.setText(TextUtils.isEmpty(resubText)
                    ? getContext().getString(R.string.common_dialog_error_retry) : resubText);
            retryButton.setVisibility(VISIBLE);
        } else {
            retryButton.setVisibility(GONE);
        }
        // Touches stop here instead of reaching the covered content, but an empty page covers an empty
        // list, so a pull-down on it reaches the refresh layout below.
        setClickable(status != STATUS_EMPTY);
        shownStatus = status;
        setVisibility(VISIBLE);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Uses the creator's view as the loading view; null goes back to the default spinner.
     */
    public void setProgressCreator(CustomerProgressCreator progressCreator) {
        // The old view's visibility is kept, so swapping the view during loading keeps the new one
        // shown.
        int visibility = progressView.getVisibility();
        content.removeView(progressView);
        progressView = progressCreator != null ? progressCreator.createProgressView(getContext())
                : new ProgressBar(getContext());
        progressView.setVisibility(visibility);
        // Index 0 keeps the loading view above the image, text and button.
        content.addView(progressView, 0, wrap());
    }

    public void hide() {
        // pageStatus is cleared too, so a later STATUS_HIDE from a finished load does not bring
        // the page back.
        shownStatus = pageStatus = STATUS_HIDE;
        setVisibility(GONE);
    }

    private LinearLayout.LayoutParams wrap() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        return lp;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 16 dp at density 2 is 32 px, and at density 1.5 it is 24
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
