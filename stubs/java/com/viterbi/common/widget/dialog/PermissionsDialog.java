// Stand-in for the maker's shared library com.viterbi.common, which no registry serves.
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first-launch consent dialog. Yes and No close it; the two links leave it open. It can't be
 * cancelled, so a choice is required.
 */
public class PermissionsDialog extends Dialog {

    public interface Callback {
        void onYes();

        void onNo();

        void onYinsi();

        void onXieyi();
    }

    private final Callback callback;

    public PermissionsDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Privacy");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 32, 48, 32);
        TextView text = new TextView(getContext());
        text.setText("Please read the privacy policy and the user agreement. Do you agree to them?");
        layout.addView(text);
        layout.addView(link("Privacy policy", () -> callback.onYinsi()));
        layout.addView(link("User agreement", () -> callback.onXieyi()));
        layout.addView(button("Yes", () -> callback.onYes()));
        layout.addView(button("No", () -> callback.onNo()));
        setContentView(layout);
    }

    private TextView link(String word, Runnable action) {
        TextView link = new TextView(getContext());
        link.setText(word);
        link.setTextColor(Color.BLUE);
        link.setPadding(0, 16, 0, 16);
        link.setOnClickListener(v -> action.run());
        return link;
    }

    private Button button(String word, Runnable action) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        return button;
    }
}
