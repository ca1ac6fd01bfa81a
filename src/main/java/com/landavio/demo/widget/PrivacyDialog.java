/*
 * Shows a full-screen consent dialog with two tappable links and agree and cancel buttons.
 * onCreate first sizes the window, then init inflates the layout, builds the link text and wires
 * the buttons. Agreeing stores "first" as false in SharedPreferences, posts TYPE_TO_MAIN on
 * EventBus and closes the dialog; cancelling exits the app.
 */
package com.landavio.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.landavio.R;
import com.landavio.demo.Utils.KuangUtil;
import com.landavio.demo.activity.WebViewActivity;
import com.landavio.demo.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class PrivacyDialog extends Dialog {
    private TextView tvAgree;
    private TextView tvCancel;
    private TextView tvPrivacy;
    /**
     * Kept for inflating the layout, resolving the link colour and starting WebViewActivity from
     * the link clicks.
     */
    private Context context;

    public PrivacyDialog(Context context) {
        super(context, R.style.ImageCodeDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        // Zero decor padding together with MATCH_PARENT width and height lets the content fill the
        // whole screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        setContentView(rootView);
        tvAgree = rootView.findViewById(R.id.tv_agree);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvPrivacy = rootView.findViewById(R.id.tv_privacy);

        SpannableStringBuilder builder = new SpannableStringBuilder("你可以阅读完整的《用户协议》和《隐私政策》");
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would not respond.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The debug flag picks between a debug and a release address; isNew and hasTitle
                // are passed as extras to WebViewActivity.
                intent.putExtra("url", KuangUtil.isDebug() ? "http://debug.host.example/weixin/helper/helper.html?type=1" : "https://www.host.example/weixin/helper/helper.html?type=1");
                intent.putExtra("isNew", true);
                intent.putExtra("hasTitle", true);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the span only sets the primary colour and leaves out
                // ClickableSpan's default underline.
                ds.setColor(ContextCompat.getColor(context, R.color.primary));
            }

        };
        // In the 21-character text, 《 is at index 8 and 》 at 13, so the range 8 to 14 (end
        // exclusive) covers 《用户协议》 with its brackets.
        builder.setSpan(
                userAgreementSpan,
                8,
                14,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", KuangUtil.isDebug() ? "http://debug.host.example/weixin/helper/helper.html?type=50" : "https://www.host.example/weixin/helper/helper.html?type=50");
                intent.putExtra("isNew", true);
                intent.putExtra("hasTitle", true);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.primary));
            }

        };
        // 和 sits at 14, so the range 15 to 21 covers 《隐私政策》 up to the last character, index 20.
        builder.setSpan(
                privacyPolicySpan,
                15,
                21,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacy.setText(builder);

        tvAgree.setOnClickListener(v -> {
            // Stores "first" as false so the choice is recorded, then notifies subscribers before
            // the dialog closes.
            SPUtils.getInstance().put("first", false);
            EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_TO_MAIN, ""));
            dismiss();
        });

        tvCancel.setOnClickListener(v -> {
            // Declining closes the whole app instead of just dismissing the dialog.
            AppUtils.exitApp();
        });

    }
}
