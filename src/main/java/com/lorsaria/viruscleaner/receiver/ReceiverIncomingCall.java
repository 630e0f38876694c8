/*
 * Ends an incoming call when the caller's number is in the app's database. On a ringing
 * phone-state broadcast it reads the incoming number and checks it against DBHelper in two forms.
 * On a match it reaches the hidden ITelephony interface through reflection on TelephonyManager to
 * hang up. Any failure, from a missing state or number to reflection being unavailable, is caught
 * and printed, and the call simply continues.
 */
package com.lorsaria.viruscleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.datalayers.storage.Sql.DBHelper;
import com.lorsaria.viruscleaner.utils.log.Logger;

import java.lang.reflect.Method;

public class ReceiverIncomingCall extends BroadcastReceiver {
    private String incomingNumber = "";
    DBHelper dbHelper;
    AppPref appPref;

    Context context;

    ITelephony telephony;

    private void endCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // getITelephony is not public, so it is looked up by name on the runtime
            // TelephonyManager class and made accessible before it is invoked.
            Class telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method getITelephony = telephonyClass.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            telephony = (ITelephony) getITelephony.invoke(telephonyManager);
            telephony.endCall();


        } catch (Exception | NoSuchMethodError e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            this.context = context;
            appPref = AppPref.getInstance(context.getApplicationContext());
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            // Only the RINGING state is handled; OFFHOOK and IDLE broadcasts pass through. A
            // missing state extra makes equals throw, and the outer catch absorbs it.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                //incoming call
                dbHelper = DBHelper.getInstance(context);
                // When this extra is absent the value is null, and the lookups below throw into
                // the catch.
                incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                Logger.debug("incomming Call",incomingNumber);

                // Tries the number with spaces removed first, then that without its first three
                // characters. For example, a 13-character number is matched by its last 10. A
                // number shorter than three characters throws and is caught below.
                if (dbHelper.isNumberIsExit(incomingNumber.replace(" ", ""))) {
                    endCall(this.context);
                } else if (dbHelper.isNumberIsExit(incomingNumber.replace(" ", "").substring(3))) {
                    endCall(this.context);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
