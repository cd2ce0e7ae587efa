package com.weltedor.web;

import com.weltedor.pockethoolaxd.R;

/** The shop and web games page. Its address is a setting: the string resource web_shop_url. */
public class WebSActivity extends WebRActivity {

    @Override
    protected String address() {
        // The address is a resource string; the URL extra is unused.
        return getString(R.string.web_shop_url);
    }
}
