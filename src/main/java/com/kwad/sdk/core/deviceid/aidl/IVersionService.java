/*
 * Binder proxy for a service that returns a version string through transaction code 1.
 * IVersionService declares no methods, so getVersion is reachable only through a
 * VersionServiceProxy reference.
 */
package com.kwad.sdk.core.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.obfuscator.strings.util.StringDecoder;

public interface IVersionService extends IInterface {

    public static final class VersionServiceProxy implements IVersionService {
        public IBinder remote;

        public VersionServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final String getVersion() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                // Any binder or remote exception yields null; the finally block recycles both
                // parcels either way.
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
