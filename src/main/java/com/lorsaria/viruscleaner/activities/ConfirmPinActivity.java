/*
 * Runs the second step of setting a four-digit PIN: the user re-types the PIN that arrives in the
 * "Pin" intent extra, and a match saves it as the active lock. Digit keys feed addDigit, which
 * fills edtPin1 to edtPin4 left to right, while pinCount records how many boxes are filled and
 * removeDigit and clearPin move it back. Confirm is drawn in colorPrimary only while all four
 * boxes are full. On a match, three AppPref values are written and the anti-theft screen replaces
 * this one; pressing back instead opens the PIN lock screen.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.view.CustomEditText;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ConfirmPinActivity extends BaseActivity implements CleanCallback {


    @BindView(R.id.edtPin1)
    CustomEditText edtPin1;
    @BindView(R.id.edtPin2)
    CustomEditText edtPin2;
    @BindView(R.id.edtPin3)
    CustomEditText edtPin3;
    @BindView(R.id.edtPin4)
    CustomEditText edtPin4;
    @BindView(R.id.ivbackstack)
    ImageView ivbackstack;
    @BindView(R.id.tv1)
    CustomTextView tv1;
    @BindView(R.id.tv2)
    CustomTextView tv2;
    @BindView(R.id.tv3)
    CustomTextView tv3;
    @BindView(R.id.tv4)
    CustomTextView tv4;
    @BindView(R.id.tv5)
    CustomTextView tv5;
    @BindView(R.id.tv6)
    CustomTextView tv6;
    @BindView(R.id.tv7)
    CustomTextView tv7;
    @BindView(R.id.tv8)
    CustomTextView tv8;
    @BindView(R.id.tv9)
    CustomTextView tv9;
    @BindView(R.id.tv0)
    CustomTextView tv0;
    @BindView(R.id.tvforgotpin)
    CustomTextView tvforgotpin;
    @BindView(R.id.tvRetry)
    CustomTextView tvRetry;
    @BindView(R.id.tvConfirm)
    CustomTextView tvConfirm;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Number of filled boxes, from 0 to 4; boxes 1 to pinCount hold digits and the rest are empty.
     */
    public int pinCount = 0;
    AppPref appPref;
    /**
     * PIN from the previous step that the typed entry must equal exactly.
     */
    String storedPin;
    String enteredPin;
    private Toast toast;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_confirm_pin;
    }

    /**
     * Hands this activity itself to BaseActivity as its CleanCallback.
     */
    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @BindView(R.id.content_confirm_pin)
    RelativeLayout contentConfirmPin;

    /**
     * Callback override that loads the banner ad into rlAds.
     */
    @Override
    public void registerActivity() {
        AdUtils.loadBannerAd(rlAds, ConfirmPinActivity.this);
    }

    @Override
    public void onBackPressed() {
        // PinLockActivity is started before super.onBackPressed finishes this activity, so back
        // always leads to that screen rather than to whatever lies beneath on the stack.
        openPinLock();
        super.onBackPressed();
    }

    /**
     * The ivBack icon takes the same path as the system back key.
     */
    @OnClick(R.id.ivBack)
    public void onClicked() {
        onBackPressed();
    }

    @OnClick({R.id.ivbackstack, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9,
            R.id.tv0, R.id.tvforgotpin, R.id.tvRetry, R.id.tvConfirm})
    public void onClick(View view) {
        // Every digit key passes its own view to addDigit, so the digit typed is whatever label
        // that key shows.
        switch (view.getId()) {
            // The backspace icon empties only the most recently filled box.
            case R.id.ivbackstack:
                removeDigit();
                break;
            case R.id.tv1:
                addDigit(tv1);
                break;
            case R.id.tv2:
                addDigit(tv2);
                break;
            case R.id.tv3:
                addDigit(tv3);
                break;
            case R.id.tv4:
                addDigit(tv4);
                break;
            case R.id.tv5:
                addDigit(tv5);
                break;
            case R.id.tv6:
                addDigit(tv6);
                break;
            case R.id.tv7:
                addDigit(tv7);
                break;
            case R.id.tv8:
                addDigit(tv8);
                break;
            case R.id.tv9:
                addDigit(tv9);
                break;
            case R.id.tv0:
                addDigit(tv0);
                break;
            case R.id.tvforgotpin:
                // tapping "forgot PIN" does nothing on this screen
                break;
            case R.id.tvRetry:
                //retry
                clearPin();
                // Confirm goes back to the dim colour because no box is filled after clearPin.
                tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
                break;
            case R.id.tvConfirm:
                //confirm

                enteredPin = "";
                // Only a full four-box entry is compared; e.g. after typing 1, 2, 3, 4 the boxes
                // join to "1234", which must equal storedPin character for character.
                if (pinCount == 4) {
                    enteredPin = edtPin1.getText().toString() + edtPin2.getText().toString() + edtPin3.getText().toString() + edtPin4.getText().toString();
                    if (enteredPin.equals(storedPin)) {
                        // Marks the lock as set with isLockSet, clears isPatter and stores the
                        // confirmed PIN under "Pin".
                        appPref.setValue("isLockSet", true);
                        appPref.setValue("isPatter", false);
                        appPref.setValue("Pin", enteredPin);
                        // Opens the anti-theft screen and finishes this one, so back from there
                        // does not return to PIN confirmation.
                        openAntiTheftMain();
                    } else {
                        toast = Toast.makeText(getApplicationContext(), "Pin is not matched", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // A mismatch resets entry to box 1, so the user must type all four digits
                        // again, and dims Confirm as Retry does.
                        clearPin();
                        tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
                    }
                } else {
                    toast = Toast.makeText(getApplicationContext(), "Please fill 4 digit", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Confirm needs no colour change here, since it is only highlighted once four
                    // boxes are full.
                    clearPin();
                }


                break;
        }
    }

    /**
     * Writes the tapped key's label into the box at index pinCount and then advances it; e.g. with
     * pinCount 3, tapping tv7 fills edtPin4 with "7", highlights Confirm and sets pinCount to 4.
     * With all four boxes full, the default branch returns before the increment, so extra taps are
     * ignored and pinCount never exceeds 4.
     */
    private void addDigit(TextView textView) {
        switch (pinCount) {
            case 0:
                edtPin1.setText(textView.getText().toString());
                break;
            case 1:
                edtPin2.setText(textView.getText().toString());
                break;
            case 2:
                edtPin3.setText(textView.getText().toString());
                break;
            case 3:
                edtPin4.setText(textView.getText().toString());
                tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                return;
        }
        pinCount++;
    }

    /**
     * Undoes the newest digit: the box at position pinCount is emptied and pinCount drops by one,
     * so from 4 it clears edtPin4, dims Confirm and leaves 3. With no boxes filled, the default
     * branch returns, which keeps pinCount from going below 0.
     */
    private void removeDigit() {
        switch (pinCount) {
            case 1:
                edtPin1.setText("");
                break;
            case 2:
                edtPin2.setText("");
                break;
            case 3:
                edtPin3.setText("");
                break;
            case 4:
                tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
                edtPin4.setText("");
                break;
            default:
                return;
        }
        pinCount--;
    }

    /**
     * Resets entry to box 1 by zeroing pinCount and emptying all four boxes; callers set Confirm's
     * colour themselves.
     */
    private void clearPin() {
        pinCount = 0;
        edtPin1.setText("");
        edtPin2.setText("");
        edtPin3.setText("");
        edtPin4.setText("");

    }

    private void openAntiTheftMain() {
        startActivity(new Intent(this, AntiThreftMainActivity.class));
        finish();
    }

    /**
     * Starts the lock screen without finishing this one; onBackPressed does the finishing.
     */
    private void openPinLock() {
        startActivity(new Intent(this, PinLockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        AdUtils.loadBannerAd(rlAds, this);
        appPref = AppPref.getInstance(this);
        // Without the extra, storedPin stays null and every Confirm with four digits ends in the
        // mismatch toast.
        if (getIntent().hasExtra("Pin")) {
            storedPin = getIntent().getStringExtra("Pin");
        }
        // Starts dim because no box is filled yet.
        tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
    }

    @Override
    protected void onResume() {
        // The banner is reloaded on each resume only when the stored "ADS_CONSENT_SET_KEY" flag is
        // true; when it is unset or false, nothing is loaded here.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, this);
        }

        super.onResume();
    }
}
