package com.weltedor.web;

import com.weltedor.pockethoolaxd.R;

/** The web games page in Korean. Its address is a setting: the string resource web_games_ko_url. */
public class WebG_KActivity extends WebRActivity {

    @Override
    protected String address() {
        // Resources give the address; any URL extra is not read.
        return getString(R.string.web_games_ko_url);
    }
}
