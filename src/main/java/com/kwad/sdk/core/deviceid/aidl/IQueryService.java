/*
 * Binder proxy whose single call sends three strings with transaction code 1 and returns the reply
 * string. The interface declares queryValue, and the nested proxy implements it with one blocking
 * transaction.
 */
package com.kwad.sdk.core.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.obfuscator.strings.util.StringDecoder;

public interface IQueryService extends IInterface {

    public static final class QueryServiceProxy implements IQueryService {
        public IBinder remote;

        public QueryServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String queryValue(String str, String str2, String str3) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                // The arguments follow the interface token in this order, and the service reads
                // them in the same sequence; Parcel.writeString also accepts null.
                data.writeString(str);
                data.writeString(str2);
                data.writeString(str3);
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                // Any binder or remote failure becomes null, so callers cannot tell a failed call
                // from a service that answered null.
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }

    String queryValue(String str, String str2, String str3);
}
