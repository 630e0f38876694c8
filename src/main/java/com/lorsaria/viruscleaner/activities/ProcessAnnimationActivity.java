/*
 * Shows a waiting message chosen by the calledFromKey type and loads an ad, then after 3 seconds
 * forwards the type, the cleared-data string and the count to ResultActivity. After starting the
 * result screen it finishes and shows the ad.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ProcessAnnimationActivity extends AppCompatActivity {

  String resultMessage = "";
  int resultType = 0;
  int count;

  @BindView(R.id.tvMessage)
  CustomTextView tvMessage;
  CountDownTimer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_animation_activity);
    ButterKnife.bind(this);
    AdUtils.loadAd(this);

    // The starting intent must carry extras, because getExtras() is dereferenced here.
    resultType = getIntent().getExtras().getInt(AndroidUtils.calledFromKey);
    resultMessage = getIntent().getExtras().getString(AndroidUtils.dataClearedKey);
    count = getIntent().getIntExtra("count", 0);

    // Only types 3 and 5 change the message; other types keep the text set in the layout.
    if (resultType == 3) {
      tvMessage.setText(R.string.txt_junk_message);
    } else if (resultType == 5) {
      tvMessage.setText(R.string.txt_folder_message);

    }

    // Counts down 3000 ms with ticks every 500 ms. Only onFinish does any work.
    timer = new CountDownTimer(3000, 500) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      public void onFinish() {
        launchResult();
      }
    };
    timer.start();
  }

  @Override
  protected void onDestroy() {
    // Leaving before the 3 seconds are up opens no result screen and shows no ad.
    timer.cancel();
    super.onDestroy();
  }

  private void launchResult() {
    Intent resultIntent = new Intent(ProcessAnnimationActivity.this, ResultActivity.class);
    resultIntent.putExtra(AndroidUtils.calledFromKey, resultType);
    resultIntent.putExtra(AndroidUtils.dataClearedKey, resultMessage);
    resultIntent.putExtra("count", count);

    // Passes on the R.string.intent_id extra only when this screen was started with it.
    if (getIntent().hasExtra(getString(R.string.intent_id))) {
      resultIntent.putExtra(getString(R.string.intent_id), 1);
    }
    startActivity(resultIntent);
    finish();
    AdUtils.showAd(ProcessAnnimationActivity.this);
  }
}
