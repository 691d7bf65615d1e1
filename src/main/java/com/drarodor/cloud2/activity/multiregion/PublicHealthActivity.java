package com.drarodor.cloud2.activity.multiregion;

import com.drarodor.cloud2.activity.base.PlainScreenActivity;

/** Plain screen (not in this source): shows its title and the extras it is handed. */
public class PublicHealthActivity extends PlainScreenActivity {
}
