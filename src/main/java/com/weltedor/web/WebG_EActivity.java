package com.weltedor.web;

import com.weltedor.pockethoolaxd.R;

/** The web games page in the other languages. Its address is a setting: the string resource web_games_url. */
public class WebG_EActivity extends WebRActivity {

    @Override
    protected String address() {
        // The page address comes from resources; the URL extra is ignored.
        return getString(R.string.web_games_url);
    }
}
