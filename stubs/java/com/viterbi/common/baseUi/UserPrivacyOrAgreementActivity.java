// Stand-in for the maker's shared library com.viterbi.common, which no registry serves.
package com.viterbi.common.baseUi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the privacy policy or the user agreement named by the extra "type", for the company and
 * app in "replayCompanyName" and "replayAppName", and the optional "channelType".
 */
public class UserPrivacyOrAgreementActivity extends Activity {

    public enum PRIVACY {
        privacy, agreement
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        String company = getIntent().getStringExtra("replayCompanyName");
        String app = getIntent().getStringExtra("replayAppName");
        String channel = getIntent().getStringExtra("channelType");
        String body;
        if (PRIVACY.privacy.name().equals(type)) {
            setTitle("Privacy policy");
            body = company + " explains in this privacy policy how " + app + " handles your personal data.";
        } else if (PRIVACY.agreement.name().equals(type)) {
            setTitle("User agreement");
            body = "This agreement sets the terms between you and " + company + " for using " + app + ".";
        } else {
            setTitle("Document");
            body = "Unknown document type: " + type;
        }
        if (channel != null) {
            body += "\nChannel: " + channel;
        }
        TextView text = new TextView(this);
        text.setPadding(48, 32, 48, 32);
        text.setText(body);
        setContentView(text);
    }
}
