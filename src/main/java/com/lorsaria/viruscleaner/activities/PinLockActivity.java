/*
 * Lets the user enter a four-digit pin on an on-screen keypad and, once all four boxes are filled
 * and Apply is tapped, hands the pin to ConfirmPinActivity. pinIndex counts filled boxes and picks
 * which of the four edit fields the next digit, or the next delete, acts on; appendDigit raises it
 * from 0 to 4 and removeLastDigit lowers it back. Cancel, the system Back key and the back icon
 * all return to ChoiceActivity, and every navigation finishes this screen.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.view.CustomEditText;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class PinLockActivity extends BaseActivity implements CleanCallback {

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
    @BindView(R.id.tvCancle)
    CustomTextView tvCancle;
    @BindView(R.id.tvApply)
    CustomTextView tvApply;
    @BindView(R.id.content_pin_lock)
    RelativeLayout contentPinLock;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Built only when Apply is tapped with four digits, by joining the four fields in order.
     */
    String pin;
    /**
     * Number of filled pin boxes, 0 to 4; the next digit goes into box pinIndex+1 and a delete
     * clears box pinIndex.
     */
    public int pinIndex = 0;
    private Toast toast;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_pin_lock;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return PinLockActivity.this;
    }

    @Override
    public void registerActivity() {
        AdUtils.loadBannerAd(rlAds, this);
    }

    @Override
    public void onBackPressed() {
        openChoiceScreen();
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv0, R.id.tvCancle, R.id.tvApply, R.id.ivbackstack})
    public void onClick(View view) {
        // All keypad keys, Cancel, Apply and the delete icon share this handler and are told apart
        // by view id.
        switch (view.getId()) {
            case R.id.tv0:
                appendDigit(tv0);
                break;
            case R.id.tv1:
                appendDigit(tv1);
                break;
            case R.id.tv2:
                appendDigit(tv2);
                break;
            case R.id.tv3:
                appendDigit(tv3);
                break;
            case R.id.tv4:
                appendDigit(tv4);
                break;
            case R.id.tv5:
                appendDigit(tv5);
                break;
            case R.id.tv6:
                appendDigit(tv6);
                break;
            case R.id.tv7:
                appendDigit(tv7);
                break;
            case R.id.tv8:
                appendDigit(tv8);
                break;
            case R.id.tv9:
                appendDigit(tv9);
                break;
            case R.id.tvCancle:
                openChoiceScreen();
                break;
            case R.id.tvApply:
                pin = "";
                // Exactly four digits are required; for example keys 7, 0, 3, 1 fill the boxes
                // with "7", "0", "3", "1" and give the pin "7031".
                if (pinIndex == 4) {
                    pin = edtPin1.getText().toString() + edtPin2.getText().toString() + edtPin3.getText().toString() + edtPin4.getText().toString();
                    openConfirmPin();
                } else {
                    // A partial pin is not kept: the user is told, and all four boxes and the
                    // counter are reset to empty.
                    toast = Toast.makeText(PinLockActivity.this, "Please fill 4 digit ConfirmPin", Toast.LENGTH_SHORT);
                    toast.show();
                    pinIndex = 0;
                    edtPin1.setText("");
                    edtPin2.setText("");
                    edtPin3.setText("");
                    edtPin4.setText("");
                }
                break;
            case R.id.ivbackstack:
                removeLastDigit();
                break;
        }
    }

    private void appendDigit(TextView v) {
        // With pinIndex at 4 no case matches, so further digits are ignored until one is deleted.
        switch (pinIndex) {
            case 0:
                edtPin1.setText(v.getText().toString());
                pinIndex++;
                break;
            case 1:
                edtPin2.setText(v.getText().toString());
                pinIndex++;
                break;
            case 2:
                edtPin3.setText(v.getText().toString());
                pinIndex++;
                break;
            case 3:
                edtPin4.setText(v.getText().toString());
                pinIndex++;
                // The fourth digit marks Apply as ready with the primary colour; removeLastDigit
                // restores the lighter colour when that digit is removed.
                tvApply.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    // Goes back to the lock type choice screen.
    private void openChoiceScreen() {
        Intent intent = new Intent(this, ChoiceActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so Back from the choice screen does not
        // return to a half-entered pin.
        finish();
    }

    // Clears the last entered digit.
    private void removeLastDigit() {
        // At 0 no case matches, so delete on an empty pin does nothing.
        switch (pinIndex) {
            case 1:
                edtPin1.setText("");
                pinIndex--;
                break;
            case 2:
                edtPin2.setText("");
                pinIndex--;
                break;
            case 3:
                edtPin3.setText("");
                pinIndex--;
                break;
            case 4:
                // The pin is no longer full, so Apply is no longer marked ready.
                tvApply.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
                edtPin4.setText("");
                pinIndex--;
                break;
        }
    }

    // Passes the entered pin on to be confirmed.
    private void openConfirmPin() {
        Intent intent = new Intent(this, ConfirmPinActivity.class);
        // Passed under the extra key "Pin"; the receiving screen must read the same key.
        intent.putExtra("Pin", pin);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.ivBack)
    public void onClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AdUtils.loadBannerAd(rlAds, this);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void onResume() {
        // The banner is reloaded on resume only when the stored consent flag is true; the flag
        // reads as false when it was never set.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, this);
        }
        super.onResume();
    }
}
