// Mirrors the platform's hidden com.android.internal.telephony.ITelephony interface (not in the
// public SDK), declaring only endCall(), which receiver/ReceiverIncomingCall calls on the object
// it gets by reflection from TelephonyManager.getITelephony().
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
    boolean endCall() throws RemoteException;
}
