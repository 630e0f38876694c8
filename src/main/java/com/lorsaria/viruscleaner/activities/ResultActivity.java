/*
 * Shows the finish screen after a cleaning action. It reads an action type, a cleared count and a
 * display string from the launching intent. It then picks a message for that type, which depends
 * on whether the count is zero, and animates the check image and the message. A native ad is
 * requested both in onCreate and in registerActivity, the CleanCallback hook this activity hands
 * to BaseActivity. The Done button and the back key both start MainActivity as the root of a new
 * task and finish this screen.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ResultActivity extends BaseActivity implements CleanCallback {

    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fbNativeAdContainer;
    @BindView(R.id.ivDone)
    ImageView ivDone;
    @BindView(R.id.tvDone)
    CustomTextView tvDone;
    @BindView(R.id.tvAppClear)
    CustomTextView tvAppClear;
    @BindView(R.id.tvAppCount)
    CustomTextView tvAppCount;

    /**
     * Chooses the message branch in showResultMessage; only 1, 2, 3 and 5 have a branch, and any
     * other value leaves both text views as the layout set them.
     */
    int resultType;
    String resultName;
    /**
     * Zero selects the "already done" wording of each branch, and a nonzero value selects the
     * success wording.
     */
    int clearedCount = 0;

    // Code point of the emoji appended to the result messages
    int emojiCodePoint = 0x1F60A;

    private void showResultMessage() {
        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras() returns null for an intent
        // without any, and this call would then throw.
        resultType = intent.getExtras().getInt(AndroidUtils.calledFromKey);
        // A missing "count" extra reads as 0, so the sender gets the "already done" message unless
        // it passes a count.
        clearedCount = intent.getIntExtra("count", 0);

        // For example, type 2 with count 4 sets tvAppClear to the released_from_your_storage
        // string plus the emoji and " !", and puts resultName into tvAppCount; type 2 with count 0
        // shows only the fixed sentence.
        switch (resultType) {
            case 1:
                if (clearedCount == 0)
                    tvAppClear.setText("" + " Your Applications is Already Boost " + codePointToString(emojiCodePoint) + " !\n");
                else
                    tvAppClear.setText("" + resultName + " Applications Boost Successfully" + codePointToString(emojiCodePoint) + " !");


                break;
            case 2:
                if (clearedCount == 0)
                    tvAppClear.setText("" + " You have just optimized, Cache Files available " + codePointToString(emojiCodePoint) + " !\n");
                else {
                    // Only types 2 and 3 write tvAppCount; types 1 and 5 put everything into
                    // tvAppClear.
                    tvAppClear.setText(getString(R.string.released_from_your_storage) + codePointToString(emojiCodePoint) + " !");
                    tvAppCount.setText(resultName);
                }
                break;

            case 3:
                if (clearedCount == 0)
                    tvAppClear.setText("" + " You have just Cleared, Junk Files available! " + codePointToString(emojiCodePoint) + " !\n");
                else {


                    tvAppClear.setText(getString(R.string.released_from_your_storage_junk) + codePointToString(emojiCodePoint) + " !");
                    tvAppCount.setText(resultName);
                }
                break;
            case 5:
                if (clearedCount == 0)
                    tvAppClear.setText("" + " You have just Cleared, Empty Folder available! " + codePointToString(emojiCodePoint) + " !\n");
                else
                    tvAppClear.setText("" + " Folder Clean Successfully" + codePointToString(emojiCodePoint) + " !");


                break;
        }
    }

    /**
     * Character.toChars returns two chars (a surrogate pair) for code points above 0xFFFF, such as
     * emojiCodePoint, and one char otherwise; it throws IllegalArgumentException for an invalid
     * code point.
     */
    public String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_result;
    }

    /**
     * Hands this activity to BaseActivity as the callback, so its registerActivity override is the
     * one used.
     */
    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        AdHelper.loadFacebookNativeAd(fbNativeAdContainer, this);
    }

    /**
     * Back does not return to the previous screen; it restarts MainActivity through the same path
     * as the Done button.
     */
    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper.loadFacebookNativeAd(fbNativeAdContainer, this);
        // Read before showResultMessage, which puts resultName into the type 1 message and into
        // tvAppCount for types 2 and 3.
        resultName = getIntent().getExtras().getString(AndroidUtils.dataClearedKey);
        showResultMessage();

        Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation flipLeftAnim = AnimationUtils.loadAnimation(this, R.anim.flip_left_in);


        // clearAnimation drops any animation already on the view, so each animation starts from
        // its first frame.
        ivDone.clearAnimation();
        ivDone.startAnimation(bounceAnimation);

        tvAppClear.clearAnimation();
        tvAppClear.startAnimation(flipLeftAnim);
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK combined with CLEAR_TASK empties the existing task, so MainActivity becomes its
        // root and earlier screens are gone from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchActivity(intent);
        // finish also closes this screen in case the flags left it alive.
        finish();
    }

    @OnClick(R.id.tvDone)
    public void onViewClicked(View view) {
        // The annotation binds only tvDone, so this switch has a single case.
        switch (view.getId()) {
            case R.id.tvDone:
                openMainActivity();
                break;
        }
    }
}
