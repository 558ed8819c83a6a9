/*
 * Binder proxy for a service that returns a serial string through transaction code 1. The
 * interface declares getSerial, and the nested proxy implements it with a blocking transact.
 */
package com.kwad.sdk.core.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.obfuscator.strings.util.StringDecoder;

public interface ISerialProvider extends IInterface {

    public static final class SerialProviderProxy implements ISerialProvider {
        public IBinder remote;

        public SerialProviderProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String getSerial() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                // Any failure returns null instead of throwing, and the finally block still
                // recycles both parcels.
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }

    String getSerial();
}
