/*
 * Hosts a LinkFragment that shows link categories, for a caller that starts it for a result.
 * actionStartForResult stores the category type and a line count as extras. onCreate reads them
 * back, with 1 as the default for both, and builds the fragment in INDEX mode under the shared
 * title.
 */
package com.garlatro.worknamecard.activity.poster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.fragment.LinkFragment;
import com.garlatro.worknamecard.helper.fragment.BackStackFragmentShowHelper;

public class LinkActivity extends BaseRxActivity {

    public static final String TYPE = "type";
    public static final int REQUEST_URL = 1;
    /**
     * Resolved once, when the class is first loaded, and reused for every launch after that.
     */
    private static final String title = ResUtils.getString(R.string.qrcode_type_category);

    public static void actionStartForResult(Activity activity, int requestCode, int type, int lines) {
        Intent intent = new Intent(activity, LinkActivity.class);
        intent.putExtra("link_category_type", type);
        intent.putExtra("extra_line", lines);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        setDefaultFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, so this activity handles no menu selections itself.
        return false;
    }

    private void setDefaultFragment() {
        int type = getIntent().getIntExtra("link_category_type", 1);
        int lines = getIntent().getIntExtra("extra_line", 1);
        FragmentManager fm = getSupportFragmentManager();
        LinkFragment fragment = LinkFragment.newInstance(type, LinkFragment.ApiType.INDEX, title, lines);
        // The fragment is placed in the fragment_link container through
        // BackStackFragmentShowHelper.
        new BackStackFragmentShowHelper(fm, R.id.fragment_link)
                .show(fragment, null);
    }
}
