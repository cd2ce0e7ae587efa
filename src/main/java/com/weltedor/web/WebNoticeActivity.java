package com.weltedor.web;

import com.weltedor.pockethoolaxd.R;

/** The notice page. Its address is a setting: the string resource web_notice_url. */
public class WebNoticeActivity extends WebRActivity {

    @Override
    protected String address() {
        // The address is read from resources, never from the URL extra.
        return getString(R.string.web_notice_url);
    }
}
