/*
 * Binder proxy for a remote OAID service that offers two calls on one binder. Code 1 returns the
 * identifier as a string, and code 2 returns an int that is read as a tracking-limited flag. Each
 * call gets fresh parcels, writes the interface token, makes a blocking transaction and recycles
 * the parcels in finally. The interface declares no methods, so both calls need an
 * OaidServiceProxy reference.
 */
package com.kwad.sdk.core.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.obfuscator.strings.util.StringDecoder;

public interface IOaidService extends IInterface {

    public static final class OaidServiceProxy implements IOaidService {
        public IBinder remote;

        public OaidServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        /**
         * Returns null on any failure, whether a binder error or an exception reported by the
         * service.
         */
        public final String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

        public final boolean isTrackingLimited() {
            boolean limited = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int counts as limited. A failed call also yields false, so the
                // result cannot tell "not limited" apart from "unreachable".
                if (reply.readInt() != 0) {
                    limited = true;
                }
            } catch (Exception e) {
                // a failed call leaves the result false
            } finally {
                data.recycle();
                reply.recycle();
            }
            return limited;
        }
    }
}
