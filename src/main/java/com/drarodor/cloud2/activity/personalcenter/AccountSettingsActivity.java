package com.drarodor.cloud2.activity.personalcenter;

import com.drarodor.cloud2.activity.base.PlainScreenActivity;

/** Plain screen (not in this source): shows its title and the extras it is handed. */
public class AccountSettingsActivity extends PlainScreenActivity {
}
